/*
 * If ads are ready and enabled and a rewarded video is loaded, it registers callbacks that open
 * the tutorial's drawing, then shows the video. If no video is loaded, it reports
 * REWARDED_AD_IS_NOT_LOADED instead. Otherwise nothing happens.
 */
package tutorials

import ads.interstitial.AdController
import ads.interstitial.RewardedVideoCallback
import com.appodeal.ads.Appodeal
import di.AppModule
import model.Tutorial

class ShowRewardedAction(
    val fragment: TutorialsFragment,
    val tutorial: Tutorial
) : () -> Unit {
    override fun invoke() {
        val adController = AppModule.adController(fragment)
        val openDrawing = OpenDrawingAction(fragment, tutorial)

        if (adController.ready && adController.enabled) {
            if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {

                // Callbacks are registered before show, so the reward can open the drawing.
                Appodeal.setRewardedVideoCallbacks(RewardedVideoCallback(openDrawing))
                // The controller's activity must be set here, or the !! throws.
                Appodeal.show(adController.activity!!, Appodeal.REWARDED_VIDEO)
            } else {
                adController.listener?.invoke(
                    AdController.Event.REWARDED_AD_IS_NOT_LOADED
                )
            }
        }
    }
}
