package com.appodeal.ads

import android.app.Activity
import android.view.View

/**
 * Stand-in for the Appodeal ads SDK, which is not served here. It shows no real ads:
 * initialize marks the asked ad types loaded, showing an interstitial reports it closed, showing a
 * rewarded video reports it finished, and the banner is a plain box that says "Ad".
 */
object Appodeal {
    const val INTERSTITIAL = 3
    const val BANNER = 4
    const val BANNER_VIEW = 64
    const val REWARDED_VIDEO = 128

    /** The bit mask of the loaded ad types. */
    var loadedTypes = 0

    private var interstitialCallbacks: InterstitialCallbacks? = null
    private var rewardedVideoCallbacks: RewardedVideoCallbacks? = null
    private var bannerView: BannerView? = null

    fun initialize(activity: Activity, appKey: String, adTypes: Int, hasConsent: Boolean) {
        loadedTypes = loadedTypes or adTypes
    }

    fun isLoaded(adTypes: Int): Boolean = loadedTypes and adTypes == adTypes

    fun show(activity: Activity, adTypes: Int) {
        // The banner view shows the banner type.
        if (!isLoaded(if (adTypes == BANNER_VIEW) BANNER else adTypes)) return
        when (adTypes) {
            INTERSTITIAL -> interstitialCallbacks?.onInterstitialClosed()
            REWARDED_VIDEO -> rewardedVideoCallbacks?.onRewardedVideoFinished(1.0, "reward")
            BANNER_VIEW -> bannerView?.visibility = View.VISIBLE
        }
    }

    fun hide(activity: Activity, adTypes: Int) {
        if (adTypes == BANNER_VIEW) bannerView?.visibility = View.GONE
    }

    fun getBannerView(activity: Activity): BannerView =
        bannerView?.takeIf { it.context === activity } ?: BannerView(activity).also { bannerView = it }

    fun setInterstitialCallbacks(callbacks: InterstitialCallbacks) {
        interstitialCallbacks = callbacks
    }

    fun setRewardedVideoCallbacks(callbacks: RewardedVideoCallbacks) {
        rewardedVideoCallbacks = callbacks
    }

    fun muteVideosIfCallsMuted(mute: Boolean) {}
}
