package ange.apps.tutorials.origami

import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import ange.apps.origami.dragons.R
import com.appodeal.ads.Appodeal
import helpers.ActivityHelpers
import laa.code.base.common.AbstractApp
import laa.code.base.common.ui.AbstractAppActivity
import laa.code.base.feature.appodeal.AppodealConfigurator
import screens.RootScreenCreator
import t4.h_2
import u4.b_2

class AppActivity : AbstractAppActivity() {

    override val navHostFragment: h_2
        get() = b_2(this, R.id.fragmentContainer)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app)
        // Only on first creation; a recreated activity has its screens restored, so setting the
        // root again would add a duplicate.
        if (savedInstanceState == null) {
            val module = u4.d(null, RootScreenCreator, true)
            val dispatcher = (application as AbstractApp).lifecycleDispatcher.a
            // Both commands are posted together to the router's command buffer.
            val commands = arrayOf<t4.d>(t4.a_2(null), t4.i_2(module))
            val commandBuffer = dispatcher.a
            commandBuffer.c.post(t4.e_2(commandBuffer, commands, 0))
        }
        val adController = ActivityHelpers.adsConfigurator(this)
        adController.listener = ::onAdsEventListener
        val isPremium = ActivityHelpers.abstractApp(this).preferences.sharedPreferences
            .getBoolean("key_preference_is_premium", false)
        // Firebase Test Lab devices report this system setting as "true"; ads stay off there as
        // well as for premium users.
        val isTestLab =
            "true" == Settings.System.getString(contentResolver, "firebase.test.lab")
        val isEnabled = !isPremium && !isTestLab
        // enabled is set only by the first activity to find the controller uninitialized; later
        // premium changes do not alter it here.
        if (!adController.initialized) {
            adController.initialized = true
            adController.enabled = isEnabled
            if (isEnabled) {
                adController.attach(this, R.id.adViewContainer)
            }
        }
        adController.attach(this, R.id.adViewContainer)
    }

    override fun onDestroy() {
        super.onDestroy()
        val adController = ActivityHelpers.adsConfigurator(this)
        if (adController.attached) {
            // Cleared first so a second onDestroy does nothing, and the controller keeps no
            // reference to the destroyed activity.
            adController.attached = false
            val activity = adController.activity!!
            activity.runOnUiThread(androidx.appcompat.widget.e_2(adController, 7))
            adController.activity = null
        }
    }

    override fun onPause() {
        super.onPause()
        val adController = ActivityHelpers.adsConfigurator(this)
        if (adController.initialized && adController.enabled && adController.attached) {
            Appodeal.hide(adController.activity!!, 64)
        }
    }

    override fun onResume() {
        super.onResume()
        val adController = ActivityHelpers.adsConfigurator(this)
        // Same guard as onPause, so the banner is shown only while ads are initialized, enabled
        // and attached.
        if (adController.initialized && adController.enabled && adController.attached) {
            Appodeal.show(adController.activity!!, 64)
        }
    }

    private fun onAdsEventListener(event: AppodealConfigurator.Event) {
        when (event) {
            AppodealConfigurator.Event.INTERSTITIAL_LOADED ->
                ActivityHelpers.abstractApp(this).preferences.setInterstitialWaitCount(0)
            AppodealConfigurator.Event.VIDEO_NOT_LOADED -> Toast
                .makeText(this, "Video ad is not loaded", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
