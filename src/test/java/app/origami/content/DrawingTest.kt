/*
 * Robolectric tests of the drawing screen with native graphics. They cover paging with the next,
 * previous and reset buttons, going back and the keep-screen-on flag, the step surviving
 * recreation, and DispatchClickListener reporting clicks for other kinds. The page is read from
 * the screen's label, in the form current/total.
 */
package app.origami.content

import android.view.View
import android.view.WindowManager
import com.ogury.ed.internal.ag
import com.yandex.mobile.ads.impl.yr0
import laa.code.base.common.ui.views.HorizontalImageListLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertSame
import ange.apps.origami.dragons.R
import ange.apps.tutorials.origami.AppActivity
import ange.apps.tutorials.origami.AppDriver
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import tutorials.TutorialsFragment

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingTest {

    /**
     * The page label, for example 1/3 for step one of three.
     */
    private fun page(activity: AppActivity) = AppDriver.drawing(activity).textView!!.text.toString()

    /** How many pixels of the step image's middle row have the tutorial's colour (blue; Glide's cache may store it as JPEG). */
    private fun blueWidth(activity: AppActivity): Int {
        val imageView = AppDriver.drawing(activity).imageView!!
        AppDriver.waitUntil { imageView.drawable != null }
        val bitmap = (imageView.drawable as BitmapDrawable).bitmap
        // Counts pixels in the middle row with red below 0x40 and blue above 0xC0, so pixels close
        // to blue match, not just one exact colour.
        return (0 until bitmap.width).count {
            val pixel = bitmap.getPixel(it, bitmap.height / 2)
            Color.red(pixel) < 0x40 && Color.blue(pixel) > 0xC0
        }
    }

    @Test
    fun tappedTutorialOpensAndStepsStopAtItsEnds() {
        val activity = AppDriver.start().get()
        AppDriver.tapTutorial(activity, "dragon_classic")
        // Opening a tutorial raises the count of opened drawings to 1.
        assertEquals(1, AppDriver.preferences.getInt("key_preference_open_drawings_count", 0))
        assertEquals("1/3", page(activity))
        val widths = mutableListOf(blueWidth(activity))
        // Previous on the first page leaves it at 1/3.
        AppDriver.click(activity, R.id.btnPrev)
        assertEquals("1/3", page(activity))
        // The third Next click stays on 3/3, because the last page does not advance.
        for (expected in listOf("2/3", "3/3", "3/3")) {
            AppDriver.click(activity, R.id.btnNext)
            assertEquals(expected, page(activity))
            widths += blueWidth(activity)
        }
        // Each later step shows more blue, so the widths must rise strictly up to the last page
        // and repeat on the extra click, with the first width at least 1.
        assertTrue(widths.toString(), widths[0] in 1 until widths[1] && widths[1] < widths[2] && widths[2] == widths[3])
        AppDriver.click(activity, R.id.btnReset)
        assertEquals("1/3", page(activity))
        // Reset returns to step one, whose blue width must be within 2 pixels of the first
        // reading.
        assertTrue(Math.abs(widths[0] - blueWidth(activity)) < 3)
    }

    @Test
    fun backReturnsToTheGridAndTheScreenIsKeptOnOnlyWhileDrawing() {
        val activity = AppDriver.start().get()
        AppDriver.tapTutorial(activity, "dragon_classic")
        AppDriver.drawing(activity)
        val keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        // The flag is set while the drawing is on screen and must be cleared after going back.
        assertEquals(keepOn, activity.window.attributes.flags and keepOn)
        AppDriver.click(activity, R.id.btnBack)
        assertTrue(AppDriver.screen(activity) is TutorialsFragment)
        assertEquals(0, activity.window.attributes.flags and keepOn)
    }

    @Test
    fun recreatedActivityShowsTheSameStep() {
        val controller = AppDriver.start()
        AppDriver.tapTutorial(controller.get(), "dragon_classic")
        AppDriver.drawing(controller.get())
        AppDriver.click(controller.get(), R.id.btnNext)
        // recreate rebuilds the activity, and the screen must still show 2/3 afterwards.
        controller.recreate()
        assertEquals("2/3", page(controller.get()))
    }

    @Test
    fun otherKindsReportTheClickToTheirTargets() {
        val view = View(RuntimeEnvironment.getApplication())
        // Kinds 2 and 3 must leave the very same view instance in their target's clickedView.
        assertSame(view, ag().also { DispatchClickListener(it, 2).onClick(view) }.clickedView)
        assertSame(view, yr0().also { DispatchClickListener(it, 3).onClick(view) }.clickedView)
        val layout = HorizontalImageListLayout(RuntimeEnvironment.getApplication(), null)
        var reported: Int? = null
        layout.onItemClickListener = { _, index -> reported = index }
        // Kind 4 must report index -1 to the layout's onItemClickListener.
        DispatchClickListener(layout, 4).onClick(view)
        assertEquals(-1, reported)
    }
}
