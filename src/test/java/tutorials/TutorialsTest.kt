package tutorials

import android.view.View
import android.widget.TextView
import ange.apps.origami.dragons.R
import ange.apps.tutorials.origami.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TutorialsTest {

    @Test
    fun startShowsTheGridOfThisAppsTutorials() {
        val activity = AppDriver.start().get()
        assert(AppDriver.screen(activity) is TutorialsFragment)
        val items = (AppDriver.recyclerView(activity).adapter as ContentAdapter).items
        assertEquals(listOf("dragon_classic", "dragon_flying", "dragon_baby"),
            items.filterIsInstance<ListItem.TutorialItem>().map { it.tutorial.placementId })
    }
}
