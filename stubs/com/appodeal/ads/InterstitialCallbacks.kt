package com.appodeal.ads

/**
 * Stand-in for Appodeal's interstitial callbacks: the one event this app listens to.
 */
interface InterstitialCallbacks {
    fun onInterstitialClosed()
}
