// Stand-in for an ad service (Google Mobile Ads): it contacts nothing and never fills by itself;
// only a test's own call to markFilled() fills it.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** For tests only: the video counts as filled from here on until it is shown. */
    public void markFilled() {
        loaded = true;
    }

    /** A filled video is watched to the end and closed: the listener hears it later, on the main thread. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Only onRewarded and closed fire here; the real ad also reports opened,
                    // started and completed.
                    listener.onRewarded(new RewardItem() {
                    });
                    listener.onRewardedVideoAdClosed();
                }
            }
        });
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}
