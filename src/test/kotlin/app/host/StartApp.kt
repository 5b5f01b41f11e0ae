package app.host

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.view.drawToBitmap
import app.testing.rootViews
import app.testing.settle
import app.testing.texts
import com.dalrelor.ztsj.zentovr.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The host's part of the README's start command (tools/start.sh): launches MainActivity under
 * Robolectric, lets it settle, prints the texts on screen and writes a screenshot. Not a test: the
 * normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class StartApp {
    @Test
    fun start() {
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("texts on screen at launch:")
        activity.texts(100).forEach { println("  $it") }
        settle(System.getProperty("start.millis", "3000").toLong())
        println("texts on screen after settling:")
        activity.texts().forEach { println("  $it") }
        val png = File(System.getProperty("start.screenshot", "target/screenshot.png")).absoluteFile
        // Every window, the activity's first, then dialogs and sheets above it.
        val screen = activity.window.decorView.drawToBitmap()
        val canvas = Canvas(screen)
        rootViews().drop(1).forEach { canvas.drawBitmap(it.drawToBitmap(), 0f, 0f, null) }
        png.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $png")
    }
}
