/*
 * Forwards the rewarded-video finished event to finishCallback, discarding the reward amount and
 * name.
 */
package ads.interstitial

import rewardedcallbacks.SimpleRewardedVideoCallback

class RewardedVideoCallback(private val finishCallback: () -> Unit) :
    SimpleRewardedVideoCallback() {

    override fun onRewardedVideoFinished(amount: Double, name: String?) {
        finishCallback.invoke()
    }
}
