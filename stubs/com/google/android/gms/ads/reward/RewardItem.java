// Stand-in for an ad service (Google Mobile Ads): the reward of a watched video.
package com.google.android.gms.ads.reward;

/**
 * Unlike the real RewardItem, this has no getType() or getAmount().
 */
public interface RewardItem {
}
