package com.appodeal.ads

/**
 * Stand-in for Appodeal's rewarded video callbacks: the one event this app listens to.
 */
interface RewardedVideoCallbacks {
    fun onRewardedVideoFinished(amount: Double, name: String?)
}
