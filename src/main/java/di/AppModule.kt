/*
 * Gets a fragment's wait-count store and ad controller through its activity's application. Both
 * calls use requireActivity, so they throw when the fragment is not attached.
 */
package di

import ads.interstitial.AdController
import androidx.fragment.app.Fragment
import helpers.ActivityHelpers
import preferences.WaitCountStore

object AppModule {

    fun waitCountStore(fragment: Fragment): WaitCountStore =
        ActivityHelpers.abstractApp(fragment.requireActivity()).preferences

    fun adController(fragment: Fragment): AdController =
        ActivityHelpers.adController(fragment.requireActivity())
}
