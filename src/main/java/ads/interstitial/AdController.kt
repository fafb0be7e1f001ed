/*
 * Shows ads through Appodeal at most once per controller. show() checks the ready and enabled
 * flags, sets the started latch and reveals the given container. It then registers an
 * interstitial-closed callback that forwards to listener, initializes Appodeal for interstitial,
 * banner and rewarded video, and runs an AdRunnable on the UI thread.
 */
package ads.interstitial

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerView
import interstitialcallbacks.SimpleInterstitialCallbacks

class AdController(private val appKey: String) {

    enum class Event {

        ON_INTERSTITIAL_CLOSED,
        REWARDED_AD_IS_NOT_LOADED
    }

    var ready = false
    var enabled = true

    var started = false
    var activity: Activity? = null
    var container: ViewGroup? = null

    var bannerView: BannerView? = null

    var listener: ((Event) -> Unit)? = null

    fun show(activity: Activity, viewId: Int) {

        if (!ready) return
        if (!enabled) return

        // Nothing here resets started, so a later show() returns at this check, even after the ad
        // closes.
        if (started) return
        started = true

        this@AdController.activity = activity

        val container = activity.findViewById<ViewGroup>(viewId).apply {
            visibility = View.VISIBLE
        }

        this.container = container

        Appodeal.muteVideosIfCallsMuted(true)

        // The callback reads listener when the ad closes, so a listener set after show() still
        // receives ON_INTERSTITIAL_CLOSED.
        Appodeal.setInterstitialCallbacks(object : SimpleInterstitialCallbacks() {
            override fun onInterstitialClosed() {
                listener?.invoke(Event.ON_INTERSTITIAL_CLOSED)
            }
        })

        // Bit mask of the ad types to initialize
        Appodeal.initialize(
            this@AdController.activity!!,
            appKey,
            Appodeal.INTERSTITIAL or Appodeal.BANNER or Appodeal.REWARDED_VIDEO,
            false
        )

        this@AdController.activity!!.runOnUiThread(AdRunnable(this@AdController, 6))
    }
}
