/*
 * Drives the app under Robolectric to check the products screen, store links, menu actions and the
 * rating row. Taps go through real views, and started activities are read from the shadow
 * application. install registers an app that handles https links, so tests control which intents
 * resolve.
 */
package products

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import ange.apps.origami.dragons.R
import ange.apps.tutorials.origami.AppActivity
import ange.apps.tutorials.origami.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tutorials.ItemViewHolder
import tutorials.ListItem
import tutorials.TutorialsFragment

@RunWith(RobolectricTestRunner::class)
class ProductsTest {

    private val application = shadowOf(RuntimeEnvironment.getApplication())

    private fun toolbar(activity: AppActivity) = AppDriver.screen(activity).requireView().findViewById<Toolbar>(R.id.toolbar)

    private fun tapNavigation(activity: AppActivity) {
        // The first ImageButton child is taken as the navigation icon, and clicking it switches
        // between the tutorials and products screens.
        val toolbar = toolbar(activity)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        AppDriver.waitUntil { true }
    }

    /** An app with an activity that opens https links. */
    private fun install(packageName: String) {
        val component = ComponentName(packageName, "$packageName.Main")
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packageManager.addActivityIfNotPresent(component)
        packageManager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
    }

    private fun storeLink(packageName: String) = "https://play.google.com/store/apps/details?id=$packageName"

    @Test
    fun navigationIconOpensOneImagePerProductAndBackReturns() {
        val activity = AppDriver.start().get()
        tapNavigation(activity)
        assertTrue(AppDriver.screen(activity) is ProductsFragment)
        assertEquals(5, AppDriver.recyclerView(activity).adapter!!.itemCount)
        AppDriver.waitForImages(activity)
        tapNavigation(activity)
        assertTrue(AppDriver.screen(activity) is TutorialsFragment)
    }

    @Test
    fun storePageOpensInTheStoreAppElseInAnyAppElseAnError() {
        val activity = AppDriver.start().get()
        // With activity checking on, starting an intent that no app resolves fails instead of
        // being recorded, which leads the app to show the Error toast.
        application.checkActivities(true)
        // Clicks the first image of the first grid row and returns that image's name, the package
        // its store link names.
        val tapRowImage = {
            val name = (AppDriver.items(activity)[0] as ListItem.ImagesItem).images.first().name
            (AppDriver.holder(activity, 0) as ItemViewHolder.ImagesViewHolder).imageList.getChildAt(0).performClick()
            name
        }
        // Opens the products screen, clicks the second row, returns to tutorials and gives back
        // that row's package name.
        val tapProduct = {
            tapNavigation(activity)
            AppDriver.holder(activity, 1).itemView.performClick()
            tapNavigation(activity)
            "example.apps.origami.birds"
        }
        // No app opens the link, then a browser does, then the store app does too.
        for (app in listOf(null, "example.browser", "com.android.vending")) {
            // Installs add up over the loop, so in the last pass both a browser and the store app
            // handle the link.
            app?.let(::install)
            for (tap in listOf(tapRowImage, tapProduct)) {
                val name = tap()
                val intent = application.nextStartedActivity
                if (app == null) {
                    assertNull(intent)
                    assertEquals("Error", ShadowToast.getTextOfLatestToast())
                } else {
                    assertEquals(storeLink(name), intent.dataString)
                    // The intent is pinned to the store package only when the store app is
                    // installed; with just a browser it has no package.
                    assertEquals(app.takeIf { it == "com.android.vending" }, intent.`package`)
                }
            }
        }
    }

    @Test
    fun menuSharesTheStoreLinkAndOpensThePrivacyPolicy() {
        val activity = AppDriver.start().get()
        toolbar(activity).menu.performIdentifierAction(R.id.itemShare, 0)
        // Sharing goes through a chooser whose wrapped intent is a plain-text send of this app's
        // own store link.
        val chooser = application.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/plain", send.action to send.type)
        assertEquals(storeLink("ange.apps.origami.dragons"), send.getStringExtra(Intent.EXTRA_TEXT))

        application.checkActivities(true)
        toolbar(activity).menu.performIdentifierAction(R.id.itemPrivacyPolicy, 0)
        assertEquals("Error", ShadowToast.getTextOfLatestToast())
        // Installing an https handler turns the same menu action from an Error toast into a
        // started view intent.
        install("example.browser")
        toolbar(activity).menu.performIdentifierAction(R.id.itemPrivacyPolicy, 0)
        assertEquals("https://privacy-policy.example/pp", application.nextStartedActivity.dataString)
    }

    @Test
    fun ratingRemovesTheRowForGoodAndFourStarsOpenTheStore() {
        for ((stars, opensStore) in listOf(3 to false, 4 to true)) {
            // Two launches, ten opened drawings and no rating make the list start with the rating
            // row.
            AppDriver.preferences.edit().putInt("key_preference_launch_count", 2)
                .putInt("key_preference_open_drawings_count", 10).putBoolean("key_preference_app_rated", false).commit()
            val activity = AppDriver.start().get()
            (AppDriver.holder(activity, 0) as ItemViewHolder.RatingViewHolder).ratingBar.rating = stars.toFloat()
            AppDriver.waitUntil { true }
            // Any rating, three stars included, removes the row at once and marks the app rated.
            assertTrue(AppDriver.items(activity)[0] is ListItem.ImagesItem)
            assertTrue(AppDriver.preferences.getBoolean("key_preference_app_rated", false))
            // The star count is the assertion message. Four stars start an activity with the store
            // link, while three start none.
            assertEquals(stars.toString(), if (opensStore) storeLink("ange.apps.origami.dragons") else null,
                application.nextStartedActivity?.dataString)
            // A fresh start reads the rated flag, so the row stays gone.
            assertTrue(AppDriver.items(AppDriver.start().get())[0] is ListItem.ImagesItem)
        }
    }
}
