/*
 * Stand-in for Google Mobile Ads' RewardItem: the reward a rewarded video grants. The app reads
 * nothing from it (it adds its own score), so it carries nothing.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
