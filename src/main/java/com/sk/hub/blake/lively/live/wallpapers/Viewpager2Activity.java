package com.sk.hub.blake.lively.live.wallpapers;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.eftimoff.viewpagertransformers.ZoomInTransformer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Viewpager2Activity extends AppCompatActivity implements View.OnClickListener {
    FloatingActionButton fab;
    LinearLayout ll_Share, ll_Download, ll_Set_wallpaper;
    private Boolean isFabOpen = false;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    ArrayList<String> listPath;
    ArrayList<String> assetPaths;
    ViewPager viewPager;
    AdView adview_ViewPager;
    private static final int STORAGE_PERMISSION_CODE = 78;
    private static final int STORAGE_PERMISSION_SAVE = 19;


    @Override
    @SuppressLint("WrongThread")

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_viewpager1);
        Context context = Viewpager2Activity.this;
// Assign the AssetManager class to variable
        AssetManager assetManager = context.getResources().getAssets();


// Use the AssetManager to list the files of specific folder in the project
        try {
            // listPath and assetPaths come from the same "cat/pics2" listing in the same order, so
            // one index names the same file in both. The pager shows listPath, while share, save
            // and wallpaper open assetPaths.
            String[] files = assetManager.list("cat/pics2");

            // Created only after list() returns, so if listing throws, listPath stays null and the
            // error is swallowed.
            listPath = new ArrayList<String>();
            String path;
// Loop one by one the file
            for (String file : files) {
// Create the full asset URI to a file
                path = "file:///android_asset/cat/pics2/"+file;
                listPath.add(path);
            }
        } catch (Exception e) {
        }

// Use the AssetManager to list the files of specific folder in the project
        try {
            String[] files = assetManager.list("cat/pics2");

            // Asset-relative path, e.g. "cat/pics2/a.jpg", as AssetManager.open() expects.
            assetPaths = new ArrayList<String>();
            String path1;
            // Loop one by one the file
            for (String file : files) {
            // Create the asset-relative path to a file
                path1 = "cat/pics2/"+file;
                assetPaths.add(path1);
            }
        } catch (Exception e) {
        }
        int position = getIntent().getIntExtra("position1", 0);

        // Must run before the pager, fab and menu rows are used below.
        initViews();


        ///============AD BANNER========================================================
        adview_ViewPager = findViewById(R.id.banner_admob_viewpager);
        AdRequest adRequest = new AdRequest.Builder().build();
        adview_ViewPager.loadAd(adRequest);
        ///============END OF AD BANNER==================================================

        PagerAdapter pagerAdapter = new PagerAdapter(this, listPath);


        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new ZoomInTransformer());
        // Applied after the adapter is set, so the target page exists.
        viewPager.setCurrentItem(position);

        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);
    }
   //==============================Share Image================================================= start================
    private void checkPermissions() {
        // Share is gated on READ_EXTERNAL_STORAGE. Without it, the share resumes from
        // onRequestPermissionsResult under STORAGE_PERMISSION_CODE.
        if (isReadStorageAllowed()) {
            //If permission is already having then showing the toast
            Toast.makeText(Viewpager2Activity.this, "You already have the permission", Toast.LENGTH_LONG).show();
            shareImage();
            //Exiting the method with return
            return;
        }

        //If the app has not the permission then asking for the permission
        requestStoragePermission();
    }
    //==============================Save Image================================================= start================
    private void checkPermissionsSave() {
        // A grant here comes back under STORAGE_PERMISSION_SAVE, so saving rather than sharing
        // resumes.
        if (isReadStorageAllowed()) {
            //If permission is already having then showing the toast
            Toast.makeText(Viewpager2Activity.this, "You already have the permission", Toast.LENGTH_LONG).show();
            //============save code here============
            saveImage();
            //Exiting the method with return
            return;
        }

        //If the app has not the permission then asking for the permission
        requestStoragePermissionSave();
    }
    //=============Save image===============
    private void saveImage() {
        Toast.makeText(getApplicationContext(),"Processing....",Toast.LENGTH_SHORT).show();

        Bitmap bm;
        final AssetManager assetManager = getAssets();

        InputStream is = null;

        try {
            is = assetManager.open(assetPaths.get(viewPager.getCurrentItem()));
            bm = BitmapFactory.decodeStream(is);
            is.close();
            String title = "Title";
            String description = "blakeImage";
            // Adds the bitmap to the device gallery under a fixed title and description.
            if (MediaStore.Images.Media.insertImage(getContentResolver(), bm, title, description) != null)
                Toast.makeText(getApplicationContext(),"Sucessfully Saved....",Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getApplicationContext(),"The image could not be saved.",Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    //================Done save image======================
    //=====Share Image============
    private void shareImage() {
        Bitmap bm;
        final AssetManager assetManager = getAssets();

        InputStream is = null;
        try {
            is = assetManager.open(assetPaths.get(viewPager.getCurrentItem()));
            bm = BitmapFactory.decodeStream(is);
            is.close();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // The returned string is the gallery entry's content URI, passed to the receiving app
            // as EXTRA_STREAM.
            String path = MediaStore.Images.Media.insertImage(
                    getContentResolver(), bm, "Title", "blakeImage");
            // null: the media store kept nothing, so there is nothing to share
            if (path == null) {
                Toast.makeText(getApplicationContext(),"The image could not be shared.",Toast.LENGTH_SHORT).show();
                return;
            }

            Uri imageUri = Uri.parse(path);
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(share, "blake Images"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //===Done Share Image=========

    //We are calling this method to request the permission for sharing
    private void requestStoragePermission() {
        //Querying whether a rationale should be shown (result is ignored)
        ActivityCompat.shouldShowRequestPermissionRationale(Viewpager2Activity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        //Requesting the permission
        ActivityCompat.requestPermissions(Viewpager2Activity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }
    //=====save_READ EXTERNAL STORAGE_PERMISSION==========
    private void requestStoragePermissionSave() {
        //Querying whether a rationale should be shown (result is ignored)
        ActivityCompat.shouldShowRequestPermissionRationale(Viewpager2Activity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        //Requesting the permission
        ActivityCompat.requestPermissions(Viewpager2Activity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_SAVE);
    }


    //We are calling this method to check the permission status
    private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(Viewpager2Activity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }
    //==============================Share Image================================================= Done================


    private void initViews() {
        viewPager = findViewById(R.id.viewPager1);
        fab = findViewById(R.id.fab);

        ll_Share = findViewById(R.id.linear_layout_Share);
        ll_Download = findViewById(R.id.linear_layout_Download);
        ll_Set_wallpaper = findViewById(R.id.linear_layout_set_Wallpaper);

        // This activity handles every click, dispatching on the view ID in onClick.
        fab.setOnClickListener(this);
        ll_Share.setOnClickListener(this);
        ll_Download.setOnClickListener(this);
        ll_Set_wallpaper.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    private void animateFAB() {
        final View fabBGLayout = findViewById(R.id.shadowView);
        // Collapse radius. It is 0 if the view has not been laid out yet.
        int radius = Math.max(fabBGLayout.getWidth(), fabBGLayout.getHeight());



        // Tapping the shadow while the menu is open calls back in and closes it.
        fabBGLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateFAB();
            }
        });






        // isFabOpen alone tracks menu state and each call flips it.
        if (isFabOpen) {

            fab.startAnimation(rotate_backward);
            ll_Share.startAnimation(fab_close);
            ll_Download.startAnimation(fab_close);
            ll_Set_wallpaper.startAnimation(fab_close);
            isFabOpen = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Animator fadeOut = ViewAnimationUtils.createCircularReveal(fabBGLayout,
                        fabBGLayout.getRight(), fabBGLayout.getBottom(), radius, 0);
                fadeOut.addListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animation) {
                    }
                    @Override public void onAnimationEnd(Animator animation){
                        // Hidden only when the reveal ends, so the collapse stays visible.
                        fabBGLayout.setVisibility(View.GONE);
                    }
                    @Override public void onAnimationCancel(Animator animation) {
                    }
                    @Override public void onAnimationRepeat(Animator animation) {
                    }
                });
                fadeOut.setDuration(400);
                fadeOut.start();
            }else {
                fabBGLayout.setVisibility(View.GONE);
            }

        } else {

            // Corner-to-corner length, e.g. about 2202 for a 1080x1920 view, so the circle covers
            // the view.
            int finalRadius = (int) Math.hypot( fabBGLayout.getWidth(),  fabBGLayout.getHeight());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                Animator fadeInAnimator =
                        ViewAnimationUtils.createCircularReveal(fabBGLayout, fabBGLayout.getRight(),
                                fabBGLayout.getBottom(), 0, finalRadius);
                fadeInAnimator.setDuration(400);
                // Made visible just before the animator starts, so the growing circle is drawn.
                fabBGLayout.setVisibility(View.VISIBLE);
                fadeInAnimator.start();
            }else {
                fabBGLayout.setVisibility(View.VISIBLE);
            }
            ll_Set_wallpaper.setVisibility(View.VISIBLE);
            fab.startAnimation(rotate_forward);
            ll_Set_wallpaper.startAnimation(fab_open);
            ll_Download.startAnimation(fab_open);
            ll_Share.startAnimation(fab_open);


            isFabOpen = true;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:

                // The menu opens only once WRITE_EXTERNAL_STORAGE is granted. Code 101 has no
                // result branch, so the user taps again after granting.
                if (ContextCompat.checkSelfPermission(Viewpager2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Viewpager2Activity.this,new String []{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,

                    }, 101);
                }
                else  {
                    animateFAB();
                }



                break;
            case R.id.linear_layout_set_Wallpaper:
                WallpaperManager myWallpaperManager=WallpaperManager.getInstance(getApplicationContext()) ;
                Bitmap bitmap;
                final AssetManager assetManager = getAssets();

                InputStream is = null;
                try {
                    is = assetManager.open(assetPaths.get(viewPager.getCurrentItem()));
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    // The current wallpaper is cleared before the new bitmap is set.
                    myWallpaperManager.clear();
                    myWallpaperManager.setBitmap(bitmap);
                    Toast.makeText(getApplicationContext(), "Sucessfully Wallpaper Applied...", Toast.LENGTH_LONG).show();


                } catch (IOException e) {
                    e.printStackTrace();


                }

                break;
            case R.id.linear_layout_Share:
                checkPermissions();
                break;
            case R.id.linear_layout_Download:
                checkPermissionsSave();
                break;
            default:
                break;
        }
    }
    @Override
    //=============================Share Image On click Yes or No Button=================================
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Displaying a toast
                Toast.makeText(Viewpager2Activity.this, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
                shareImage();

            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(Viewpager2Activity.this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
        //=============================SAVE Image On click Yes or No Button=================================
        else if (requestCode == STORAGE_PERMISSION_SAVE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Displaying a toast
                Toast.makeText(Viewpager2Activity.this, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
                //============save code here============
                saveImage();

            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(Viewpager2Activity.this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }
}
