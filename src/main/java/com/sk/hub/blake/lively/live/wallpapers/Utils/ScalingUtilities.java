package com.sk.hub.blake.lively.live.wallpapers.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes asset pictures at a given size.
 */
public class ScalingUtilities {

    public enum ScalingLogic {
        // the whole picture, as large as fits in the given size, its proportions kept
        FIT
    }

    /** The asset's picture scaled to fit width x height; null when it cannot be read. */
    public static Bitmap createScaledBitmapFromAsset(Context context, String assetPath, int width, int height,
                                                     ScalingLogic scalingLogic) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            Bitmap bitmap;
            try {
                // The stream is closed as soon as decoding ends, even if decoding throws.
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            // The smaller ratio makes both sides fit: 1000 x 500 into 300 x 300 gives scale 0.3,
            // so 300 x 150. Smaller pictures are scaled up.
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            // Math.max(1, ...) stops a very thin picture from rounding to 0 px.
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
