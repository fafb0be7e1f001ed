/*
 * Hosts the navigation fragment container and ties the ad controller to this activity's lifecycle.
 * A fresh start sets the root screen through the application's router. Each creation attaches the
 * event listener, and only the first creation with a given controller decides whether ads are
 * enabled. Pause and resume hide or show the banner only while the controller is ready, enabled
 * and started. Destroy hands a runnable to the stored activity's UI thread and clears that
 * activity.
 */
package ange.apps.tutorials.origami

import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import ange.apps.origami.dragons.R
import com.appodeal.ads.Appodeal
import helpers.ActivityHelpers
import laa.code.base.common.AbstractApp
import laa.code.base.common.ui.AbstractAppActivity
import ads.interstitial.AdController
import ads.interstitial.AdRunnable
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import screens.RootScreenCreator

class AppActivity : AbstractAppActivity() {

    override val navigator: Navigator
        get() = AppNavigator(this, R.id.fragmentContainer)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app)
        // A null savedInstanceState means a fresh start, so only then is the root screen set, with
        // clearContainer true.
        if (savedInstanceState == null) {
            val screen = FragmentScreen(key = null, fragmentCreator = RootScreenCreator, clearContainer = true)
            val router = (application as AbstractApp).cicerone.router
            router.newRootScreen(screen)
        }
        val adController = ActivityHelpers.adController(this)
        adController.listener = ::onAdsEventListener
        val isPremium = ActivityHelpers.abstractApp(this).preferences.preferences
            .getBoolean("key_preference_is_premium", false)
        // This compares the system setting named firebase.test.lab with the string "true"; an
        // unset value reads as not test lab.
        val isTestLab =
            "true" == Settings.System.getString(contentResolver, "firebase.test.lab")
        // Ads are enabled only when both flags are false; for example, isPremium true gives false
        // even outside test lab.
        val isEnabled = !isPremium && !isTestLab
        // The ready flag lives on the controller, so enabled is set only once; later creations
        // keep the earlier value.
        if (!adController.ready) {
            adController.ready = true
            adController.enabled = isEnabled
            if (isEnabled) {
                adController.show(this, R.id.adViewContainer)
            }
        }
        adController.show(this, R.id.adViewContainer)
    }

    override fun onDestroy() {
        super.onDestroy()
        val adController = ActivityHelpers.adController(this)
        // Clearing started first makes this block run once, and also stops later onPause and
        // onResume calls from touching the banner.
        if (adController.started) {
            adController.started = false
            val activity = adController.activity!!
            activity.runOnUiThread(AdRunnable(adController, 7))
            adController.activity = null
        }
    }

    override fun onPause() {
        super.onPause()
        val adController = ActivityHelpers.adController(this)
        if (adController.ready && adController.enabled && adController.started) {
            Appodeal.hide(adController.activity!!, Appodeal.BANNER_VIEW)
        }
    }

    override fun onResume() {
        super.onResume()
        val adController = ActivityHelpers.adController(this)
        if (adController.ready && adController.enabled && adController.started) {
            Appodeal.show(adController.activity!!, Appodeal.BANNER_VIEW)
        }
    }

    private fun onAdsEventListener(event: AdController.Event) {
        when (event) {
            AdController.Event.ON_INTERSTITIAL_CLOSED ->
                ActivityHelpers.abstractApp(this).preferences.setInterstitialWaitCount(0)
            AdController.Event.REWARDED_AD_IS_NOT_LOADED -> Toast
                .makeText(this, "Video ad is not loaded", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
