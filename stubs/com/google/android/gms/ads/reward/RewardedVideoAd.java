// Stand-in for Google Mobile Ads' rewarded video; the ad service is not rebuilt.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
