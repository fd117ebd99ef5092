package infix.imrankst1221.codecanyon

import android.graphics.Bitmap
import android.graphics.Canvas
import infix.imrankst1221.codecanyon.ui.home.launchHome
import infix.imrankst1221.codecanyon.ui.home.page
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start, with Robolectric as its host: saves the settings of -Dsettings=KEY=VALUE,...
 * (true and false as booleans), launches HomeActivity, prints the page's URL, user agent and
 * cookies, writes a PNG of the screen under target/ and prints its path. Its name keeps it out of the plain test run: `mvn -B test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test
    fun launch() {
        val text = System.getProperty("settings", "")
        // Entries without "=" are dropped. Only the first "=" splits, so "A=b=c" saves "b=c" under
        // A. A repeated key keeps its last value.
        val settings = text.split(",").filter { it.contains("=") }.associate {
            val (key, value) = it.split("=", limit = 2)
            // Only exact "true" or "false" become booleans. "True" stays a string.
            key.trim() to (value.trim().toBooleanStrictOrNull() ?: value.trim())
        }
        val activity = launchHome(settings)
        val page = activity.page()
        println("URL: ${shadowOf(page).lastLoadedUrl}")
        println("User agent: ${page.settings.userAgentString}")
        println("Cookies: ${shadowOf(page).lastAdditionalHttpHeaders}")
        val screen = activity.window.decorView
        // createBitmap throws on a zero width or height, so the screen must already be laid out.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // Every character but letters, digits, "_" and "=" becomes "_". For example,
        // LOADER=WAVE,JAVASCRIPT=false gives home-LOADER=WAVE_JAVASCRIPT=false.png.
        val file = File("target", "home-${text.ifEmpty { "default" }.replace(Regex("[^A-Za-z0-9_=]"), "_")}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
