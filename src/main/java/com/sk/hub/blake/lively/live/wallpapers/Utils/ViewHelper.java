/*
 * Passes an alpha value straight to View.setAlpha.
 */
package com.sk.hub.blake.lively.live.wallpapers.Utils;

import android.view.View;

public class ViewHelper {

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
