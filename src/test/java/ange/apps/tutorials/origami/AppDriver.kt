/*
 * A test helper that builds AppActivity with Robolectric, finds screens, holders and views, and
 * waits for work that finishes later. Every lookup that depends on loading goes through waitUntil.
 * waitUntil advances the main looper in 16 ms steps and sleeps between steps so that other threads
 * can post their results. A condition that is still false after 500 rounds fails with an
 * AssertionError.
 */
package ange.apps.tutorials.origami

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ange.apps.origami.dragons.R
import app.origami.content.ContentFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration
import tutorials.ContentAdapter
import tutorials.ItemViewHolder
import tutorials.ListItem

/**
 * Starts the app as a user does and waits for what runs off the main thread (the data file,
 * Glide) to come back.
 */
object AppDriver {

    /**
     * The preferences file whose keys the tests set before start and read afterwards.
     */
    val preferences: SharedPreferences
        get() = RuntimeEnvironment.getApplication().getSharedPreferences("app_shared_prefs", Context.MODE_PRIVATE)

    /**
     * setup takes the activity through create, start and resume, and the single wait step then
     * lets queued startup work run.
     */
    fun start(): ActivityController<AppActivity> =
        Robolectric.buildActivity(AppActivity::class.java).setup().also { waitUntil { true } }

    /** Runs the main looper, with short sleeps for the background threads, until condition holds. */
    fun waitUntil(condition: () -> Boolean) {
        // This allows at most 500 rounds, so a failing wait sleeps about 2.5 seconds of real time
        // before it throws.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // The condition is checked after each idle step, so waitUntil { true } advances the
            // looper exactly one 16 ms step.
            if (condition()) return
            Thread.sleep(5)
        }
        throw AssertionError("condition not reached")
    }

    /**
     * The fragment currently in the container; this throws when no fragment is there.
     */
    fun screen(activity: AppActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!

    fun recyclerView(activity: AppActivity): RecyclerView {
        // A missing view or adapter counts as 0 items, so the wait goes on until the grid has at
        // least one item.
        waitUntil { (screen(activity).view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        return screen(activity).requireView().findViewById(R.id.recyclerView)
    }

    fun items(activity: AppActivity): MutableList<ListItem> = (recyclerView(activity).adapter as ContentAdapter).items

    /** The grid's view holder at position, scrolled into view. */
    fun holder(activity: AppActivity, position: Int): RecyclerView.ViewHolder {
        val recyclerView = recyclerView(activity)
        // Scrolling only requests a layout, and the holder exists only after the looper has laid
        // it out, so the test waits for it.
        recyclerView.scrollToPosition(position)
        waitUntil { recyclerView.findViewHolderForAdapterPosition(position) != null }
        return recyclerView.findViewHolderForAdapterPosition(position)!!
    }

    /**
     * Finds the position of the first TutorialItem with this name and skips items of other kinds.
     */
    fun tutorialHolder(activity: AppActivity, name: String) = holder(activity,
        items(activity).indexOfFirst { it is ListItem.TutorialItem && it.tutorial.name == name }) as ItemViewHolder.TutorialViewHolder

    fun tapTutorial(activity: AppActivity, name: String) {
        tutorialHolder(activity, name).itemView.performClick()
        waitUntil { true }
    }

    /** The drawing screen once its tutorial has loaded. */
    fun drawing(activity: AppActivity): ContentFragment {
        // The safe cast lets the wait continue while the previous screen is still in the
        // container.
        waitUntil { (screen(activity) as? ContentFragment)?.manager != null }
        return screen(activity) as ContentFragment
    }

    fun click(activity: AppActivity, id: Int) {
        screen(activity).requireView().findViewById<View>(id).performClick()
        waitUntil { true }
    }

    /** Waits until every shown image view of the screen has its image. */
    fun waitForImages(activity: AppActivity) {
        // Only visible views are checked, so hidden image views without an image do not hold up
        // the wait.
        waitUntil { views(activity.window.decorView).filterIsInstance<ImageView>().all { it.drawable != null } }
    }

    /**
     * Lists the view and its visible descendants depth first; a view that is not VISIBLE drops its
     * whole subtree.
     */
    fun views(view: View): List<View> =
        if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Empty texts are dropped from the list.
     */
    fun texts(activity: AppActivity): List<String> =
        views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }

    /** Draws the window twice (Glide cross-fades from the first draw) into a PNG. */
    fun screenshot(activity: AppActivity, file: File) {
        val root = activity.window.decorView
        // The window must already be laid out, because a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // One second of looper time lets the cross-fade finish before the second draw paints over
        // the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        root.draw(Canvas(bitmap))
        // Creates the output folder so the PNG can be written; PNG compression ignores the quality
        // value of 100.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
