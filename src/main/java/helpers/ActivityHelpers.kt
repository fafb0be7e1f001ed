/*
 * Casts an activity's application to reach the ad controller or the shared base app; either cast
 * throws when the application has another type.
 */
package helpers

import ads.interstitial.AdController
import android.app.Activity
import ange.apps.tutorials.origami.App
import laa.code.base.common.AbstractApp

object ActivityHelpers {

    fun adController(activity: Activity): AdController = (activity.application as App).adManager

    fun abstractApp(activity: Activity): AbstractApp = activity.application as AbstractApp
}
