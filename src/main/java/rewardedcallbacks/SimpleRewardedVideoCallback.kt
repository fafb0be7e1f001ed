package rewardedcallbacks

import com.appodeal.ads.RewardedVideoCallbacks

/**
 * Ignores every rewarded video event; subclasses override the ones they need.
 */
open class SimpleRewardedVideoCallback : RewardedVideoCallbacks {
    override fun onRewardedVideoFinished(amount: Double, name: String?) {}
}
