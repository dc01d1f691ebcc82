/*
 * Shows the finished puzzle image, loaded from the asset path given in the launching intent,
 * beside a banner ad and a preloaded interstitial, and lets the user close the screen or save the
 * image to the device gallery. Saving goes through checkPermissions, which either calls
 * saveMyImage at once or asks for write-storage permission and resumes in
 * onRequestPermissionsResult. Both the close button and the back key set the shared
 * AppControllerLively.puzzleUpdated flag. When the activity is finishing, onStop recycles its own
 * bitmaps and the blurred and puzzle images held statically in AppControllerLively, then clears
 * those references.
 */
package com.sk.hub.blake.lively.live.wallpapers.BlockPuzz;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.sk.hub.blake.lively.live.wallpapers.AppControllerLively;
import com.sk.hub.blake.lively.live.wallpapers.R;

import java.io.IOException;
import java.io.InputStream;

public class PuzzleCompletedActivity extends Activity implements View.OnClickListener{
AdView adView_PuzzleCompled;
    boolean lockedForSavePressed =false;
    InterstitialAd interstitialAd_puzz_cmpld;
    ImageView imgPreview;
    Bitmap bitmapToSave,imgPreviewBitmap;
    LinearLayout btn_Save,btn_Close;
    TextView txtElispedTime,txtNumOfMoves;
    String time;
    String imagepath;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so
     * results for other requests are ignored there.
     */
    int STORAGE_PERMISSION_CODE = 10;
int moves;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_completed);

        MobileAds.initialize(this,getString(R.string.Admob_App_Id));
        adView_PuzzleCompled = findViewById(R.id.banner_admob_puzz_completed);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView_PuzzleCompled.loadAd(adRequest);

        Intent intent = getIntent();
        // The "image" extra names a file inside the app's assets, opened below; "moves" falls back
        // to 0 when the extra is absent.
        imagepath = intent.getStringExtra("image");
        time = intent.getStringExtra("time");
        moves = intent.getIntExtra("moves",0);
        MobileAds.initialize(this,getString(R.string.Admob_App_Id));
        interstitialAd_puzz_cmpld = new InterstitialAd(getApplicationContext());
        interstitialAd_puzz_cmpld.setAdUnitId(getString(R.string.Int_Admob_Puzz_Cmpltd));
        AdRequest requestAd = new AdRequest.Builder().build();
        interstitialAd_puzz_cmpld.loadAd(requestAd);

        imgPreview = findViewById(R.id.imageView_puzz_compltd);
        btn_Save = findViewById(R.id.btn_text_save);
        btn_Close = findViewById(R.id.btn_text_close);

        // If the asset cannot be opened or read, the exception is only printed and
        // imgPreviewBitmap stays null, so the preview shows nothing.
        try {
            InputStream stream = getAssets().open(imagepath);
            try {
                imgPreviewBitmap = BitmapFactory.decodeStream(stream);
            } finally {
                // The finally block closes the asset stream whether or not decoding throws.
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        imgPreview.setImageBitmap(imgPreviewBitmap);

        btn_Close.setOnClickListener(this);
        btn_Save.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared each time the screen returns to the foreground, including after the permission
        // dialog closes.
        lockedForSavePressed =false;
    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleanup runs only when the activity is really going away, not when it is merely hidden,
        // because the preview must still draw its bitmap if the user comes back.
        if(isFinishing())
        {
        if (bitmapToSave!=null){
                bitmapToSave.recycle();}
            bitmapToSave=null;
        if (imgPreviewBitmap!=null){
            imgPreviewBitmap.recycle();}
        imgPreviewBitmap=null;

        // The isRecycled check avoids recycling a shared bitmap twice, and the reference is nulled
        // even when it was already recycled, so later readers find null rather than a dead bitmap.
        if (AppControllerLively.bluredBitmap!=null && !AppControllerLively.bluredBitmap.isRecycled()){
            AppControllerLively.bluredBitmap.recycle();}
            AppControllerLively.bluredBitmap=null;

        if (AppControllerLively.puzzleGameImage!=null && !AppControllerLively.puzzleGameImage.isRecycled()){
            AppControllerLively.puzzleGameImage.recycle();}
            AppControllerLively.puzzleGameImage=null;

        System.gc();
       }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Sets the same shared flag as the close button, so leaving by either route leaves the
        // application state alike.
        AppControllerLively.puzzleUpdated =true;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
    switch (v.getId())
    {
        case R.id.btn_text_close:
            ((AppControllerLively) super.getApplicationContext()).playSound(91);
            AppControllerLively.puzzleUpdated =true;
            // finish() makes isFinishing() true, so the following onStop releases the bitmaps.
            finish();
            break;
        case R.id.btn_text_save:
            ((AppControllerLively) super.getApplicationContext()).playSound(91);
            // Saving happens only after the permission check, either right away or once the user
            // answers the request.
            checkPermissions();
            break;
    }
    }
void saveMyImage()
{
    // Saves the preview bitmap, not bitmapToSave, which nothing here ever assigns. The media
    // store answers null when nothing was stored.
    if (MediaStore.Images.Media.insertImage(getContentResolver(),
            imgPreviewBitmap, "Title", "PuzzleX") != null)
        Toast.makeText(getApplicationContext(),"Sucessfully Saved....",Toast.LENGTH_SHORT).show();
    else
        Toast.makeText(getApplicationContext(),"The image could not be saved.",Toast.LENGTH_SHORT).show();

}
    private void checkPermissions() {

        // Saving only proceeds here or from onRequestPermissionsResult once WRITE_EXTERNAL_STORAGE,
        // which the media store insert needs, is granted; otherwise the user is asked first.
        if (isWriteStorageAllowed())
        {
            Toast.makeText(this, "You already have the permission", Toast.LENGTH_LONG).show();
            saveMyImage();
            ////Permission granted
        } else {
            requestStoragePermission();

        }
    }

    private void requestStoragePermission() {
        // The rationale branch does nothing; the permission request below is made in either case.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            //If the user has denied the permission previously your code will come to this block
        }
        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    //We are calling this method to check the permission status
    private boolean isWriteStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    //Requesting permission
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any request code are still passed to the superclass first.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request can deliver an empty grantResults array, which is why its length is
        // checked before reading the first entry.
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Displaying a toast
                Toast.makeText(this, "Permission granted now you can read the storage", Toast.LENGTH_LONG).show();
                saveMyImage();
            } else
            //Displaying another toast if permission is not granted
            {
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

}
