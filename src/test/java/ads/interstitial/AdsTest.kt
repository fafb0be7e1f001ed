/*
 * Robolectric tests that start the app through AppDriver and check its ads against the controller
 * and the Appodeal class. They cover the banner following the activity lifecycle, premium and
 * Firebase Test Lab turning ads off, new tutorials behind a rewarded video, and the interstitial
 * wait count. unload clears an ad type's bit in Appodeal.loadedTypes so that type reads as not
 * loaded, and setting the bit again reloads it.
 */
package ads.interstitial

import android.content.DialogInterface
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import ange.apps.origami.dragons.R
import ange.apps.tutorials.origami.App
import ange.apps.tutorials.origami.AppActivity
import ange.apps.tutorials.origami.AppDriver
import app.origami.content.ContentFragment
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tutorials.TutorialsFragment

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /**
     * Reads the controller through the application on every access, so each test sees its own
     * application's instance.
     */
    private val controller get() = (RuntimeEnvironment.getApplication() as App).adManager

    private fun container(activity: AppActivity) = activity.findViewById<ViewGroup>(R.id.adViewContainer)

    /**
     * Reads 0 when the key has never been written.
     */
    private fun waitCount() = AppDriver.preferences.getInt("key_preference_interstitial_wait_count", 0)

    private fun unload(adType: Int) {
        // and with adType.inv() clears only that type's bit; for example, unloading REWARDED_VIDEO
        // leaves INTERSTITIAL and BANNER loaded.
        Appodeal.loadedTypes = Appodeal.loadedTypes and adType.inv()
    }

    @Test
    fun bannerShowsWhileTheActivityIsResumedAndMovesToARecreatedOne() {
        val activityController = AppDriver.start()
        assertTrue(controller.ready && controller.enabled && controller.started)
        assertTrue(Appodeal.isLoaded(Appodeal.INTERSTITIAL or Appodeal.BANNER or Appodeal.REWARDED_VIDEO))
        val container = container(activityController.get())
        // The banner view is the container's first child once the controller shows it.
        val banner = container.getChildAt(0) as BannerView
        assertEquals(View.VISIBLE to View.VISIBLE, container.visibility to banner.visibility)
        // Pausing hides the banner but keeps it in the container, and resuming shows it again.
        activityController.pause()
        assertEquals(View.GONE, banner.visibility)
        activityController.resume()
        assertEquals(View.VISIBLE, banner.visibility)
        // Destroying the activity removes the banner, stops the controller and drops its activity,
        // so the next start has to attach a new banner to the new activity's container.
        activityController.pause().stop().destroy()
        assertEquals(0, container.childCount)
        assertFalse(controller.started)
        assertNull(controller.activity)
        val next = AppDriver.start().get()
        assertTrue(controller.started)
        assertTrue(container(next).getChildAt(0) is BannerView)
    }

    @Test
    fun premiumShowsNoAdsAndOpensNewTutorialsDirectly() {
        // commit writes synchronously, so both values are in place before the app starts; one
        // opening then raises the wait count from 1 to 2.
        AppDriver.preferences.edit().putBoolean("key_preference_is_premium", true)
            .putInt("key_preference_interstitial_wait_count", 1).commit()
        val activity = AppDriver.start().get()
        assertFalse(controller.enabled)
        assertEquals(View.GONE, container(activity).visibility)
        AppDriver.tapTutorial(activity, "dragon_baby")
        // No dialog appears, so a premium user opens a new tutorial without the rewarded-video
        // prompt.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("1/4", AppDriver.drawing(activity).textView!!.text.toString())
        assertEquals(2, waitCount())
    }

    @Test
    fun firebaseTestLabShowsNoAds() {
        // The test puts this system setting in place before start, and the app then hides the ad
        // container and disables the controller.
        Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, "firebase.test.lab", "true")
        assertEquals(View.GONE, container(AppDriver.start().get()).visibility)
        assertFalse(controller.enabled)
    }

    @Test
    fun newTutorialOpensAfterTheRewardedVideo() {
        val activity = AppDriver.start().get()
        // answer taps the new tutorial, checks the prompt's title and message, presses the given
        // button and lets the looper run.
        fun answer(button: Int) {
            AppDriver.tapTutorial(activity, "dragon_baby")
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("New", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
            assertEquals(activity.getString(R.string.dialog_watch_ad_open_drawing_message),
                dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.getButton(button).performClick()
            AppDriver.waitUntil { true }
        }
        // Declining the prompt leaves the grid on screen.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(AppDriver.screen(activity) is TutorialsFragment)

        // With the video unloaded, accepting shows a toast and opens nothing.
        unload(Appodeal.REWARDED_VIDEO)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Video ad is not loaded", ShadowToast.getTextOfLatestToast())
        assertTrue(AppDriver.screen(activity) is TutorialsFragment)

        // Setting the bit again makes the video loaded, so accepting now opens the tutorial at the
        // first of its four steps.
        Appodeal.loadedTypes = Appodeal.loadedTypes or Appodeal.REWARDED_VIDEO
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals("1/4", AppDriver.drawing(activity).textView!!.text.toString())
        // The video's reward sets the count to -1; this opening adds one.
        assertEquals(0, waitCount())
    }

    @Test
    fun interstitialShowsFromTheSecondOpeningWhenLoadedAndResetsTheCount() {
        val activity = AppDriver.start().get()
        // open enters the tutorial, waits for its screen, goes back, and returns the wait count at
        // that point.
        fun open(): Int {
            AppDriver.tapTutorial(activity, "dragon_classic")
            AppDriver.drawing(activity)
            AppDriver.click(activity, R.id.btnBack)
            return waitCount()
        }
        // The first opening raises the count from 0 to 1 and the second shows the interstitial and
        // resets it to 0; with the interstitial unloaded, the count keeps rising through 1, 2 and
        // 3.
        assertEquals(1, open())
        assertEquals(0, open())
        unload(Appodeal.INTERSTITIAL)
        assertEquals(1, open())
        assertEquals(2, open())
        assertEquals(3, open())
    }
}
