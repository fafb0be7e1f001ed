package ange.apps.tutorials.origami

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of the test run): starts the app under Robolectric, waits
 * for the tutorial grid and its images, prints the texts on screen and writes a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class StartApp {

    @Test
    fun start() {
        val activity = AppDriver.start().get()
        AppDriver.recyclerView(activity)
        AppDriver.waitForImages(activity)
        val file = File("target/start/screenshot.png").absoluteFile
        AppDriver.screenshot(activity, file)
        println("Texts on screen:")
        AppDriver.texts(activity).forEach { println("  $it") }
        println("Screenshot: $file")
    }
}
