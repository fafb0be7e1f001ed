/*
 * Drives the app's start under Robolectric to check the launch counter, the order of rows in the
 * tutorials list, when the rating row appears, how a tutorial card looks and which language its
 * title uses.
 */
package tutorials

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import ange.apps.tutorials.origami.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes Robolectric draw real pixels, which the preview alpha checks read.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TutorialsTest {

    @Test
    fun startCountsTheLaunchAndShowsTheGrid() {
        // The count is already 1 before start, because creating the application for this test
        // counted one launch.
        assertEquals(1, AppDriver.preferences.getInt("key_preference_launch_count", 0))
        val activity = AppDriver.start().get()
        assertTrue(AppDriver.screen(activity) is TutorialsFragment)
        val items = AppDriver.items(activity)
        // The first row is a grid of three different products, which leaves out this app's own
        // package.
        val products = (items[0] as ListItem.ImagesItem).images.map { it.name }
        assertEquals(3, products.toSet().size)
        assertTrue("ange.apps.origami.dragons" !in products)
        assertEquals("Instructions", (items[1] as ListItem.SubtitleItem).subtitle)
        assertEquals(listOf("dragon_classic", "dragon_flying", "dragon_baby"),
            items.drop(2).map { (it as ListItem.TutorialItem).tutorial.name })

        // Running onCreate again counts a second launch.
        activity.application.onCreate()
        assertEquals(2, AppDriver.preferences.getInt("key_preference_launch_count", 0))
    }

    @Test
    fun ratingRowNeedsTwoLaunchesTenOpenedDrawingsAndNoRating() {
        // Only the first case meets every condition; each other case misses by one launch, one
        // drawing or an existing rating.
        for ((launches, drawings, rated, shown) in listOf(
            Row(2, 10, false, true), Row(1, 10, false, false), Row(2, 9, false, false), Row(2, 10, true, false)
        )) {
            AppDriver.preferences.edit().putInt("key_preference_launch_count", launches)
                .putInt("key_preference_open_drawings_count", drawings)
                .putBoolean("key_preference_app_rated", rated).commit()
            val items = AppDriver.items(AppDriver.start().get())
            assertEquals("$launches $drawings $rated", shown, items[0] is ListItem.RatingItem)
        }
    }

    @Test
    fun cardsShowTitleMarkOnNewTutorialsAndRoundedPreview() {
        val activity = AppDriver.start().get()
        val classic = AppDriver.tutorialHolder(activity, "dragon_classic")
        assertEquals("Classic dragon", classic.title.text.toString())
        assertEquals(View.INVISIBLE, classic.mark.visibility)
        AppDriver.waitUntil { classic.image.drawable != null }
        // The image may be set through a TransitionDrawable, whose layer 1 is the final image.
        val drawable = classic.image.drawable.let { (it as? TransitionDrawable)?.getDrawable(1) ?: it }
        val bitmap = (drawable as BitmapDrawable).bitmap
        // ushr 24 keeps the alpha byte: the corner is fully transparent because of the rounding,
        // and the center is fully opaque.
        assertEquals(0, bitmap.getPixel(0, 0) ushr 24)
        assertEquals(0xFF, bitmap.getPixel(bitmap.width / 2, bitmap.height / 2) ushr 24)
        val baby = AppDriver.tutorialHolder(activity, "dragon_baby")
        assertEquals(View.VISIBLE, baby.mark.visibility)
    }

    @Test
    fun titleFollowsTheDeviceLanguageWithEnglishAsFallback() {
        for ((language, title) in listOf("de" to "Klassischer Drache", "fr" to "Classic dragon")) {
            // German gets a translated title, while French shows the English one.
            RuntimeEnvironment.setQualifiers(language)
            val holder = AppDriver.tutorialHolder(AppDriver.start().get(), "dragon_classic")
            assertEquals(title, holder.title.text.toString())
        }
    }

    private data class Row(val launches: Int, val drawings: Int, val rated: Boolean, val shown: Boolean)
}
