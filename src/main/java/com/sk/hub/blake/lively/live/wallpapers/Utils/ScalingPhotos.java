package com.sk.hub.blake.lively.live.wallpapers.Utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Asset pictures for the puzzle screens, sharp or blurred.
 */
public class ScalingPhotos {

    // the blur: the picture shrunk by this factor, then stretched back with filtering
    private static final int BLUR_FACTOR = 8;

    public static Bitmap readImage(Context context, String assetPath, int width, int height) {
        return ScalingUtilities.createScaledBitmapFromAsset(context, assetPath, width, height,
                ScalingUtilities.ScalingLogic.FIT);
    }

    public static Bitmap readBlurryImage(Context context, String assetPath, int width, int height) {
        Bitmap image = readImage(context, assetPath, width, height);
        // Unreadable assets give null here too.
        if (image == null) {
            return null;
        }
        // Math.max(1, ...) keeps tiny pictures at least 1 px; 400 x 300 shrinks to 50 x 37.
        Bitmap small = Bitmap.createScaledBitmap(image, Math.max(1, image.getWidth() / BLUR_FACTOR),
                Math.max(1, image.getHeight() / BLUR_FACTOR), true);
        // Returns the sharp picture's size, so the caller can swap one for the other.
        return Bitmap.createScaledBitmap(small, image.getWidth(), image.getHeight(), true);
    }
}
