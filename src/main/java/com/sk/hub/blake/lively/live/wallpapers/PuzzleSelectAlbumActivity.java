/*
 * Shows two puzzle albums as tappable image tiles, each cycling through the pictures in its own
 * asset folder, next to an AdMob banner, an AdMob interstitial and a Facebook native banner ad.
 * onCreate lists both asset folders into URI lists and shows a fixed starting picture on each tile
 * via initViews. It then starts two Handler loops that swap the tile images at different rates
 * until onDestroy clears them. A tap opens PuzzleImageSelectActivity with the album's index, first
 * showing the interstitial when one is loaded and opening the album only after the ad closes.
 */
package com.sk.hub.blake.lively.live.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.sk.hub.blake.lively.live.wallpapers.Puzzles.PuzzleImageSelectActivity;
import com.sk.hub.blake.lively.live.wallpapers.Utils.ScalingPhotos;
import com.sk.hub.blake.lively.live.wallpapers.Utils.ScalingUtilities;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PuzzleSelectAlbumActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * The two album tiles. They are assigned in initViews and later written by the slideshow
     * runnables, so they must be set before the first delayed post fires.
     */
    public ImageView btn_Pack1, btn_pack2;
    Context applicationContext;
    StringBuilder stringBuilder;
    AppControllerLively uIApplication;
    InterstitialAd interstitialAd_Albums;
    AdView adView_Albums;
    /**
     * Asset URIs of the first and second album in listing order; indexes into these drive both the
     * fixed start images and the slideshows.
     */
    ArrayList<String> listPath, listPath2;

    public static final String Nat_Banner_FB_Home = "";
    NativeBannerAd nativeBannerAd;
    private NativeAd nativeAd1;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView, nativeAdContainer;
    // the two albums' slideshows, stopped when the screen is destroyed
    Handler handler, handler2;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums);

        // Initializes the AdMob SDK before any of the ad requests below are made.
        MobileAds.initialize(this, getString(R.string.Admob_App_Id));

        interstitialAd_Albums = new InterstitialAd(getApplicationContext());
        interstitialAd_Albums.setAdUnitId(getString(R.string.Int_Admob_Albums));
        // Requested here so an ad may already be loaded when the user taps a tile; onClick only
        // checks isLoaded and never waits for a load.
        interstitialAd_Albums.loadAd(new AdRequest.Builder().build());

        adView_Albums = findViewById(R.id.banner_albums111);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView_Albums.loadAd(adRequest);


        AssetManager assetManager = getResources().getAssets();
        String fileList[];
        try {
            fileList = assetManager.list("cat/pics1");
            listPath = new ArrayList<>();
            for (String aFile : fileList) {
                String path = "file:///android_asset/cat/pics1" + File.separator + aFile;
                listPath.add(path);
            }
        } catch (Exception e) {

        }


        String fileList2[];
        try {
            // Same listing for the second album, filling listPath2.
            fileList2 = assetManager.list("cat/pics2");
            listPath2 = new ArrayList<>();
            for (String aFile : fileList2) {
                String path = "file:///android_asset/cat/pics2" + File.separator + aFile;
                listPath2.add(path);
            }
        } catch (Exception e) {

        }

        nativeBannerAd = new NativeBannerAd(this, getString(R.string.Facebook_Nat_Banner_FB_Albums));
        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {


            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Ignores a load callback for any ad other than the one this screen holds, so an
                // ad that was replaced or cleared never inflates views.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                inflateAd1(nativeBannerAd);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback

            }
        });
        // load the ad
        nativeBannerAd.loadAd();




        // initViews reads listPath and listPath2, so it has to run after the two listing blocks
        // above.
        initViews();

        handler = new Handler();
        // Slideshow for the first album: the image changes every 2200 ms and wraps to index 0
        // after the last file. The runnable re-posts itself until onDestroy.
        handler.postDelayed(new Runnable() {
            // The index lives in the runnable so it carries over between posts. The first tick
            // shows index 0, which replaces the fixed image that initViews set.
            int i = 0;

            @Override
            public void run() {
                Picasso.get()
                        .load(listPath.get(i))
                        .fit()
                        .into(btn_Pack1);


                i++;
                // Wrap-around example: with 3 files, i runs 0, 1, 2, and on reaching 3 (greater
                // than size-1 = 2) it resets to 0.
                if (i > listPath.size() - 1) {
                    i = 0;
                }
                handler.postDelayed(this, 2200);
            }
        }, 2200);

// The second album ticks every 2700 ms, so the two tiles change out of step with each other.
cycleAlbum2Preview();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending runnable on both handlers; without this the self-reposting loops
        // would keep loading images into the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
    }

    public void cycleAlbum2Preview(){
        handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            // Same wrap-around index as the first album, run over listPath2.
            int i = 0;

            @Override
            public void run() {
                Picasso.get()
                        .load(listPath2.get(i))
                        .fit()
                        .into(btn_pack2);


                i++;
                if (i > listPath2.size() - 1) {
                    i = 0;
                }
                handler2.postDelayed(this, 2700);
            }
        }, 2700);

    }

    private void inflateAd1(NativeBannerAd nativeBannerAd) {

        // Detaches the ad from any views it was registered with before binding it to a newly
        // inflated layout.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container_albums);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdLayout, false);
        // The layout is inflated with attachToRoot false so the cast yields the LinearLayout
        // itself, and it is attached here explicitly.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Clearing first leaves a single AdOptionsView in the container even if this method runs
        // more than once.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to taps; the icon view is passed
        // separately so the SDK can fill it.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
    }


    /**
     * Shows fixed start images before the slideshows begin: index 10 of album one and index 13 of
     * album two. The folders therefore need at least 11 and 14 files, or get throws
     * IndexOutOfBoundsException. It also routes taps on both tiles to this activity's onClick.
     */
    private void initViews() {
        btn_Pack1 = findViewById(R.id.image_pack1);
        btn_pack2 = findViewById(R.id.image_Pack2);


        Picasso.get()
                .load(listPath.get(10))
                .fit()
                .into(btn_Pack1);

        Picasso.get()
                .load(listPath2.get(13))
                .fit()
                .into(btn_pack2);


        btn_Pack1.setOnClickListener(this);
        btn_pack2.setOnClickListener(this);

    }

    private void initViews1() {
        btn_Pack1 = findViewById(R.id.image_pack1);
        btn_pack2 = findViewById(R.id.image_Pack2);

        AppControllerLively uiController = ((AppControllerLively) getApplicationContext());
        getPictureNameInAssetFolder(uiController.puzzleCategories.get(0).categoryLocationInAssetFolder);

        try {
            applicationContext = getApplicationContext();
            stringBuilder = new StringBuilder();
            uIApplication = ((AppControllerLively) getApplicationContext());
            stringBuilder.append(
                    uIApplication.puzzleCategories.get(0).categoryPreviewsLocationInAssetFolder);
            stringBuilder.append(File.separator);
            uIApplication = ((AppControllerLively) getApplicationContext());
            stringBuilder.append(getPictureNameInAssetFolder(
                    uIApplication.puzzleCategories.get(0).categoryPreviewsLocationInAssetFolder));
            btn_Pack1.setBackgroundDrawable(new BitmapDrawable(
                    ScalingUtilities.createScaledBitmapFromAsset(
                            applicationContext,
                            stringBuilder.toString(),
                            AppControllerLively.screenWidth * 312 / 720,
                            AppControllerLively.screenWidth * 312 / 720, ScalingUtilities.ScalingLogic.FIT
                    )));
        } catch (Exception e) {
            applicationContext = getApplicationContext();
            stringBuilder = new StringBuilder();
            uIApplication = ((AppControllerLively) getApplicationContext());
            stringBuilder.append(
                    uIApplication.puzzleCategories.get(0).categoryPreviewsLocationInAssetFolder);
            stringBuilder.append(File.separator);
            uIApplication = ((AppControllerLively) getApplicationContext());
            stringBuilder.append(getPictureNameInAssetFolder(
                    uIApplication.puzzleCategories.get(0).categoryPreviewsLocationInAssetFolder));
            btn_Pack1.setBackgroundDrawable(new BitmapDrawable(
                    ScalingPhotos.readImage(
                            applicationContext,
                            stringBuilder.toString(),
                            AppControllerLively.screenWidth * 312 / 720,
                            AppControllerLively.screenWidth * 312 / 720
                    )));
        }
        try {
            applicationContext = getApplicationContext();
            stringBuilder = new StringBuilder();
            uIApplication = ((AppControllerLively) getApplicationContext());
            stringBuilder.append(
                    uIApplication.puzzleCategories.get(1).categoryPreviewsLocationInAssetFolder);
            stringBuilder.append(File.separator);
            uIApplication = ((AppControllerLively) getApplicationContext());
            stringBuilder.append(getPictureNameInAssetFolder(
                    uIApplication.puzzleCategories.get(1).categoryPreviewsLocationInAssetFolder));
            btn_pack2.setBackgroundDrawable(new BitmapDrawable(
                    ScalingUtilities.createScaledBitmapFromAsset(
                            applicationContext,
                            stringBuilder.toString(),
                            AppControllerLively.screenWidth * 312 / 720,
                            AppControllerLively.screenWidth * 312 / 720, ScalingUtilities.ScalingLogic.FIT
                    )));
        } catch (Exception e) {
            applicationContext = getApplicationContext();
            stringBuilder = new StringBuilder();
            uIApplication = ((AppControllerLively) getApplicationContext());
            stringBuilder.append(
                    uIApplication.puzzleCategories.get(1).categoryLocationInAssetFolder);
            stringBuilder.append(File.separator);
            uIApplication = ((AppControllerLively) getApplicationContext());
            stringBuilder.append(getPictureNameInAssetFolder(
                    uIApplication.puzzleCategories.get(1).categoryPreviewsLocationInAssetFolder));
            btn_pack2.setBackgroundDrawable(new BitmapDrawable(
                    ScalingPhotos.readImage(
                            applicationContext,
                            stringBuilder.toString(),
                            AppControllerLively.screenWidth * 312 / 720,
                            AppControllerLively.screenWidth * 312 / 720
                    )));
        }
        btn_Pack1.setOnClickListener(this);
        btn_pack2.setOnClickListener(this);
    }

    String getPictureNameInAssetFolder(String category) {
        try {
            return (getAssets().list(category))[0];
        } catch (IOException e) {
        }
        return null;
    }


    @Override
    public void onClick(View view) {
        // Both branches differ only in the extra they send: selectedCategoryIndex is 0 for the
        // first album and 1 for the second, and PuzzleImageSelectActivity reads it.
        if (view.getId() == R.id.image_pack1) {
            ((AppControllerLively) getApplicationContext()).playSound(91);

            if (interstitialAd_Albums.isLoaded() && interstitialAd_Albums != null) {
                // Once the ad is shown, opening the album waits for onAdClosed, and that listener
                // also requests a new interstitial so a later tap can show one.
                interstitialAd_Albums.show();

                interstitialAd_Albums.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        interstitialAd_Albums.loadAd(new AdRequest.Builder().build());
                        Intent t = new Intent(PuzzleSelectAlbumActivity.this, PuzzleImageSelectActivity.class);
                        t.putExtra("selectedCategoryIndex", 0);
                        startActivity(t);
                    }
                });
            }else {
                // No ad is ready, so the album opens at once.
                Intent t = new Intent(this, PuzzleImageSelectActivity.class);
                t.putExtra("selectedCategoryIndex", 0);
                startActivity(t);
            }
        } else if (view.getId() == R.id.image_Pack2) {
            ((AppControllerLively) getApplicationContext()).playSound(91);

            // Same flow as the first tile, carrying index 1.
            if (interstitialAd_Albums.isLoaded() && interstitialAd_Albums != null) {
                interstitialAd_Albums.show();

                interstitialAd_Albums.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        interstitialAd_Albums.loadAd(new AdRequest.Builder().build());
                        Intent r = new Intent(PuzzleSelectAlbumActivity.this, PuzzleImageSelectActivity.class);
                        r.putExtra("selectedCategoryIndex", 1);
                        startActivity(r);
                    }
                });
            }else {
                Intent r = new Intent(this, PuzzleImageSelectActivity.class);
                r.putExtra("selectedCategoryIndex", 1);
                startActivity(r);
            }

        }
    }
}
