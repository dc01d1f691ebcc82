/*
 * Holds one puzzle category's settings and an array with two preview drawables, decoded from the
 * first and last files of the category's preview asset folder as squares of screenWidth*364/720
 * pixels. loadPuzzlePreviewsByCategory fills the array on the calling thread and decodes only
 * those two files. setCategoryPuzzlePreviews fills it on a background task instead, which decodes
 * every file, copies each one to internal storage and keeps the first and last. Both paths write
 * the same public field.
 */
package com.sk.hub.blake.lively.live.wallpapers.Puzzles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.sk.hub.blake.lively.live.wallpapers.AppControllerLively;
import com.sk.hub.blake.lively.live.wallpapers.Utils.ScalingPhotos;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CategoryPuzzle {
    public Context context;

    public String categoryName;
    public String categoryInfo;
    public String categoryLocationInAssetFolder;
    public String categoryPreviewsLocationInAssetFolder;
    public String categoryUILLocation;

    public Enums.CategoryType categoryType;
    /**
     * Null until a load succeeds, then exactly two entries: index 0 from the first listed file and
     * index 1 from the last, both from the same file when the folder holds one.
     */
    public BitmapDrawable[] arrayOfPuzzlePreviewsByCategory;

    public CategoryPuzzle(Context context,String categoryName,String categoryDescription,
                          String rootFolder,String categoryUILLocation,Enums.CategoryType categoryType,
                          String categoryPreviewsLocationInAssetFolder)
    {
        this.context=context;
        this.categoryName=categoryName;
        this.categoryInfo=categoryDescription;
        this.categoryUILLocation=categoryUILLocation;
        this.categoryLocationInAssetFolder=rootFolder;
        this.categoryType=categoryType;
        this.categoryPreviewsLocationInAssetFolder=categoryPreviewsLocationInAssetFolder;
    }
    public void loadPuzzlePreviewsByCategory()
    {

        // Loading runs only while no previews are held, so repeated calls after a successful load
        // do nothing.
        if(arrayOfPuzzlePreviewsByCategory==null || (arrayOfPuzzlePreviewsByCategory!=null && arrayOfPuzzlePreviewsByCategory.length==0))
        {
            String[] files   = null;
            try
            {
                files = context.getAssets().list(categoryPreviewsLocationInAssetFolder);
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            // If listing fails or the folder is empty, there is no preview to keep.
            if (files == null || files.length == 0) {
                return;
            }

            // only the first and the last preview are kept
            BitmapDrawable[] previews =new BitmapDrawable[2];

            // Width and height both use integer division; a 1080-pixel-wide screen gives
            // 1080*364/720 = 546, so each preview is requested at 546 by 546.
            previews[0]=  new BitmapDrawable(ScalingPhotos.readImage(context,
                    categoryPreviewsLocationInAssetFolder+ File.separatorChar+files[0],
                    AppControllerLively.screenWidth*364/720,AppControllerLively.screenWidth*364/720));
            previews[1]=  new BitmapDrawable(ScalingPhotos.readImage(context,
                    categoryPreviewsLocationInAssetFolder+ File.separatorChar+files[files.length-1],
                AppControllerLively.screenWidth*364/720,AppControllerLively.screenWidth*364/720));
            arrayOfPuzzlePreviewsByCategory = previews;
        }
    }
    public void setCategoryPuzzlePreviews()
    {
        try {
            // Returns before the previews exist; the task sets arrayOfPuzzlePreviewsByCategory
            // later, from a background thread.
            new AsyncCaller().execute(this);
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads the previews of all puzzles in a folder and saves them to internal storage
     *
     * @param context       UI context
     * @param puzzlesFolder Asset folder of the previews
     * @return the first and the last preview
     */
    public BitmapDrawable[] getPuzzlesPreviews(Context context, final String puzzlesFolder, int width, int height) {
        // Decodes every file in the folder and writes each one to internal storage, but returns
        // only the first and last drawables. Returns null when listing the folder throws
        // IOException or finds no file.
        String[] files = null;
        try {
            files = context.getAssets().list(puzzlesFolder);
            if (files.length == 0) {
                return null;
            }

            // Every file is decoded so it can be written to storage, but only index 0 and the last
            // index end up in the returned array.
            BitmapDrawable[] previews = new BitmapDrawable[files.length];
            for (int index = 0; index < files.length; index++) {

                // The catch repeats the identical decode once; an IOException from that retry
                // makes the method return null, and any other exception leaves the method.
                try {
                    previews[index] = new BitmapDrawable(ScalingPhotos.readImage(context, puzzlesFolder + File.separatorChar + files[index], width, height));

                } catch (Exception e) {
                    previews[index] = new BitmapDrawable(ScalingPhotos.readImage(context, puzzlesFolder + File.separatorChar + files[index], width, height));

                }
                // Saved under the asset's file name; saveBitmapsInternal skips names already on
                // disk, so earlier copies are kept.
                saveBitmapsInternal(context, files[index], previews[index].getBitmap());
            }
            BitmapDrawable arrayPreviewCategory[] = {
                    previews[0],
                    previews[previews.length - 1]
            };

            return arrayPreviewCategory;
        } catch (IOException e) {
        }
        return null;
    }

    void saveBitmapsInternal(Context context,String bitmapName, Bitmap bitmap) {
        // Target folder is <filesDir>/previews/<categoryName>, so categories sharing a name share
        // a folder.
        String filePath = context.getFilesDir().getAbsolutePath()  + File.separator + "previews" + File.separator + categoryName;

        File file = new File(filePath);

        if (!file.exists()) {
            file.mkdirs();
        }


        File finalFile = new File(file, bitmapName);


        // A bitmap is written only the first time its name appears for this category; later calls
        // leave the existing file as it is.
        if (!finalFile.exists()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            // The stored bytes are PNG whatever extension bitmapName has; PNG is lossless, so the
            // quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

            try {
                finalFile.createNewFile(); //if file already exists will do nothing
                FileOutputStream fos = new FileOutputStream(finalFile);

                byte[] bitmapdata = bos.toByteArray();

                try {
                    fos.write(bitmapdata);
                    fos.flush();
                } finally {
                    // Closing in finally releases the stream even when write or flush throws; the
                    // outer catch then logs the error.
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
    /**
     * Reads context and preview folder from the passed category but stores the result in the
     * enclosing instance's field; setCategoryPuzzlePreviews passes this, so both are the same
     * object.
     */
    public class AsyncCaller extends AsyncTask< CategoryPuzzle, Void, Void> {
        @Override
        protected Void doInBackground(CategoryPuzzle... category) {

            arrayOfPuzzlePreviewsByCategory = getPuzzlesPreviews(category[0].context, category[0].categoryPreviewsLocationInAssetFolder, AppControllerLively.screenWidth * 364 / 720, AppControllerLively.screenWidth * 364 / 720);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }
    public class LoadInternal extends AsyncTask< CategoryPuzzle, Void, Void> {
        @Override
        protected Void doInBackground(CategoryPuzzle... category) {

            arrayOfPuzzlePreviewsByCategory = getPuzzlesPreviews(category[0].context, category[0].categoryPreviewsLocationInAssetFolder, AppControllerLively.screenWidth * 364 / 720, AppControllerLively.screenWidth * 364 / 720);
            return null;
        }

    }
}
