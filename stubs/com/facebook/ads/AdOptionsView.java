// Stand-in for an ad service (Facebook Audience Network): an ad's choices, never filled.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, Ad ad, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
