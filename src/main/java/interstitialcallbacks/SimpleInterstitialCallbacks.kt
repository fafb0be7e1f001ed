package interstitialcallbacks

import com.appodeal.ads.InterstitialCallbacks

/**
 * Ignores every interstitial event; subclasses override the ones they need.
 */
open class SimpleInterstitialCallbacks : InterstitialCallbacks {
    override fun onInterstitialClosed() {}
}
