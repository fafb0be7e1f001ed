package ads.interstitial

import com.appodeal.ads.Appodeal

/**
 * Runs a banner step of the controller on the UI thread: 6 puts the banner view into the
 * container and shows it; 7 takes it out and drops the view and the container.
 */
class AdRunnable(private val controller: AdController, private val code: Int) : Runnable {
    override fun run() {
        with(controller) {
            when (code) {
                6 -> {
                    val view = Appodeal.getBannerView(activity!!)
                    bannerView = view
                    container!!.addView(view)
                    Appodeal.show(activity!!, Appodeal.BANNER_VIEW)
                }
                7 -> {
                    container?.removeView(bannerView)
                    bannerView = null
                    container = null
                }
            }
        }
    }
}
