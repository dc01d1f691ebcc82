/*
 * Shows animated previews of three wallpaper packs built from image files bundled in the app's
 * assets, and sends the user to the system live-wallpaper screen for whichever pack is tapped.
 * onCreate builds two lists of asset URIs and binds the views and first frames in initViews. It
 * then starts three Handler loops that each repost themselves, swapping a preview image through
 * Picasso at their own period, and onDestroy removes all three loops' pending callbacks. Tapping a
 * preview plays a sound, loads the app logo through Glide and sets it as the static wallpaper,
 * then opens the change screen for that pack's live-wallpaper service. The settings button shows
 * the interstitial first when one is loaded and opens the auto-changer settings once it closes.
 */
package com.sk.hub.blake.lively.live.wallpapers;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class WallpaperChangeMainAct extends AppCompatActivity implements View.OnClickListener {

    public static final String Nat_Banner_FB_Home = "";

    private LinearLayout nativeAdContainer;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    private NativeAd nativeAd1;

    public ImageView btn_Pack1,btn_pack2,btn_pack3;
    ArrayList<String> listPath,listPath2;

    LinearLayout ll_Settings;

    AdView adView_Albums;
    NativeBannerAd nativeBannerAd;
    InterstitialAd interstitialAd_Albums;
    // the three previews' cycles, stopped when the screen is destroyed
    Handler handler, handler2, handler3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_change_main_act);

        // Initializes the Mobile Ads SDK with the app id from resources before the interstitial
        // below makes its first request.
        MobileAds.initialize(this, getString(R.string.Admob_App_Id));

        // The interstitial starts loading here so it can be ready by the time the settings button
        // is tapped, where onClick checks isLoaded before showing it.
        interstitialAd_Albums = new InterstitialAd(getApplicationContext());
        interstitialAd_Albums.setAdUnitId(getString(R.string.Int_Admob_WC_Main_Act));
        interstitialAd_Albums.loadAd(new AdRequest.Builder().build());


        AssetManager assetManager = getResources().getAssets();
        try {
            String[] fileList = assetManager.list ("cat/pics1");
            String sPath;
            listPath = new ArrayList<>();
            for (String file : fileList) {
                sPath = "file:///android_asset/cat/pics1" + File.separator + file;
                listPath.add(sPath);
            }
        }catch (Exception e){}


        try {
            // Same scan for the second pack. cyclePack2Preview, cyclePack3Preview and initViews
            // all index into listPath2.
            String[] fileList = assetManager.list ("cat/pics2");
            String sPath;
            listPath2 = new ArrayList<>();
            for (String file : fileList) {
                sPath = "file:///android_asset/cat/pics2" + File.separator + file;
                listPath2.add(sPath);
            }
        }catch (Exception e){}
        // initViews reads both lists by index, so it must run after both scans have filled them.
        initViews();

        // Cycle the first pack's preview through its images
        handler = new Handler();
        // The first frame shows after 2200 ms, then each run reposts itself until onDestroy.
        handler.postDelayed(new Runnable() {
            // The index lives in the Runnable instance, so it persists across reposts. With 30
            // images it shows 0, 1, … 29 and then wraps to 0.
            int i = 0;
            @Override
            public void run() {
                Picasso.get().load(listPath.get(i))
                        .fit()
                        .into(btn_Pack1);
                i++;
                if (i > listPath.size() - 1) {
                    i = 0;
                }
                // Reposting the same Runnable keeps the cycle going until onDestroy clears the
                // handler.
                handler.postDelayed(this, 2200);
            }
        }, 2200);




        // Both cycles start after initViews, so btn_pack2 and btn_pack3 are already assigned when
        // their first runs fire.
        cyclePack2Preview();
        cyclePack3Preview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on that handler, so no run fires
        // after the activity's views are gone. All three handlers are created in onCreate before
        // this can run.
        handler.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
        handler3.removeCallbacksAndMessages(null);
    }



    /**
     * The second preview cycles every 2700 ms and the third every 2900 ms. Each has its own period,
     * so the three previews change at different moments.
     */
    public void cyclePack2Preview() {
        // A no-argument Handler binds to the calling thread's Looper, here the main thread, so the
        // posted runs update the ImageViews on the UI thread.
        handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            int i=0;
            @Override
            public void run() {
                Picasso.get().load(listPath2.get(i))
                        .fit()
                        .into(btn_pack2);
                i++;
                if(i>listPath2.size()-1)
                {
                    i=0;
                }
                handler2.postDelayed(this, 2700);
            }
        }, 2700);

    }

    /**
     * Cycles only the tail of listPath2 from index 23 onward and wraps back to 23 rather than 0.
     * With 30 images it shows 23 through 29 and repeats, so listPath2 needs at least 24 entries.
     */
    public void cyclePack3Preview() {
        handler3 = new Handler();
        handler3.postDelayed(new Runnable() {

            int i=23;
            @Override
            public void run() {
                Picasso.get().load(listPath2.get(i))
                        .fit()
                        .into(btn_pack3);
                i++;
                if(i>listPath2.size()-1)
                {
                    i=23;
                }
                handler3.postDelayed(this, 2900);
            }
        }, 2900);

    }





    private void initViews() {

        btn_Pack1 = findViewById(R.id.image_pack1);
        btn_pack2 = findViewById(R.id.image_Pack2);
        btn_pack3 = findViewById(R.id.image_pack3);
        ll_Settings = findViewById(R.id.btn_text_change_settings);



        // These first frames appear at once, before the scheduled runs replace them after 2200,
        // 2700 and 2900 ms. Index 8 needs at least 9 images in the first pack, and index 7 needs
        // at least 8 in the second.
        Picasso.get().load(listPath.get(8))
                .fit()
                .into(btn_Pack1);

        Picasso.get().load(listPath2.get(7))
                .fit()
                .into(btn_pack2);

        // The third preview's first frame comes from the first pack (index 26), but its cycling in
        // cyclePack3Preview uses the second pack. The first pack must hold at least 27 images.
        Picasso.get().load(listPath.get(26))
                .fit()
                .into(btn_pack3);


        // All four views share this activity as their listener, and onClick picks the branch by
        // view id.
        btn_Pack1.setOnClickListener(this);
        btn_pack2.setOnClickListener(this);
        btn_pack3.setOnClickListener(this);
        ll_Settings.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // Read once, and used by the three preview branches to choose the intent action.
        int sdk = Build.VERSION.SDK_INT;
        if (v.getId() == R.id.image_pack1) {

            ((AppControllerLively)getApplicationContext()).playSound(91);

            // Glide decodes the logo asynchronously at a fixed 1080×1920 with fitCenter, so the
            // wallpaper may be set while or after the live-wallpaper screen below appears. The
            // intent does not wait for the bitmap.
            Glide.with(getApplicationContext())
                    .load(R.drawable.app_logo)
                    .asBitmap()
                    .fitCenter()
                    .error(R.drawable.app_logo)
                    .override(1080, 1920)
                    .into(new SimpleTarget<Bitmap>(1080, 1920) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            try {
                                // Sets the decoded bitmap as the static wallpaper, then clears
                                // Glide's memory cache. Any exception from either call is
                                // swallowed, and the intent still starts.
                                WallpaperManager.getInstance(WallpaperChangeMainAct.this).setBitmap(bitmap);
                                Glide.get(getApplicationContext()).clearMemory();
                            } catch (Exception e) {

                            }
                        }
                    });
            Intent mainIntent1 = new Intent();
            // On API 16 and later, the change action with the component extra opens the preview
            // for Album1Service itself. Older versions get the generic chooser, where the user has
            // to find the service.
            if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                mainIntent1.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                mainIntent1.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(this, Album1Service.class));
            } else {
                mainIntent1.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            }
            startActivity(mainIntent1);
        } else if (v.getId() == R.id.image_Pack2) {
            ((AppControllerLively)getApplicationContext()).playSound(91);
            // Same flow as the first pack, except the intent names Album2Service.
            Glide.with(getApplicationContext())
                    .load(R.drawable.app_logo)
                    .asBitmap()
                    .fitCenter()
                    .error(R.drawable.app_logo)
                    .override(1080, 1920)
                    .into(new SimpleTarget<Bitmap>(1080, 1920) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            try {
                                WallpaperManager.getInstance(WallpaperChangeMainAct.this).setBitmap(bitmap);
                                Glide.get(getApplicationContext()).clearMemory();
                            } catch (Exception e) {

                            }
                        }
                    });
            Intent mainIntent2 = new Intent();
            if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                mainIntent2.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                mainIntent2.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(this, Album2Service.class));
            } else {
                mainIntent2.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            }
            startActivity(mainIntent2);
        }
        else if (v.getId() == R.id.image_pack3) {
            ((AppControllerLively)getApplicationContext()).playSound(91);
            // Same flow again, naming Album3Service.
            Glide.with(getApplicationContext())
                    .load(R.drawable.app_logo)
                    .asBitmap()
                    .fitCenter()
                    .error(R.drawable.app_logo)
                    .override(1080, 1920)
                    .into(new SimpleTarget<Bitmap>(1080, 1920) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            try {
                                WallpaperManager.getInstance(WallpaperChangeMainAct.this).setBitmap(bitmap);
                                Glide.get(getApplicationContext()).clearMemory();
                            } catch (Exception e) {
                            }
                        }
                    });
            Intent mainIntent3 = new Intent();
            if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                mainIntent3.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                mainIntent3.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(this, Album3Service.class));
            } else {
                mainIntent3.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            }
            startActivity(mainIntent3);
        } else if (v.getId() == R.id.btn_text_change_settings) {
            ((AppControllerLively) getApplicationContext()).playSound(91);
            // isLoaded is checked first, so the ad is shown only once a load has finished.
            if (interstitialAd_Albums.isLoaded() && interstitialAd_Albums != null) {
                interstitialAd_Albums.show();
                // The listener is attached right after show(). onAdClosed requests a fresh ad for
                // the next tap and only then opens the settings screen, so settings appears after
                // the ad is dismissed.
                interstitialAd_Albums.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        interstitialAd_Albums.loadAd(new AdRequest.Builder().build());
                        startActivity(new Intent(WallpaperChangeMainAct.this, AutoChangerSettings.class));

                    }
                });
            }
            else
            {
                // With no ad ready, settings opens at once without waiting for a load.
                startActivity(new Intent(WallpaperChangeMainAct.this, AutoChangerSettings.class));
            }
        }


    }


}
