/*
 * Checks HomeActivity's themed screen under Robolectric. Each test calls launchHome, which clears
 * the stored settings and saves only the pairs it is given, so a bare launchHome() shows the
 * defaults. The private extensions read a view's visibility, the resource id an ImageView's
 * drawable was made from, the title's horizontal gravity, and the lock mode of the START drawer.
 */
package infix.imrankst1221.codecanyon.ui.home

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.github.ybq.android.spinkit.style.Sprite
import com.github.ybq.android.spinkit.style.Wave
import com.google.android.material.navigation.NavigationView
import infix.imrankst1221.codecanyon.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private fun HomeActivity.visibility(id: Int) = findViewById<View>(id).visibility

    /**
     * Robolectric's shadow remembers which drawable resource the image was loaded from, so the
     * test compares ids rather than bitmaps.
     */
    private fun HomeActivity.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    /**
     * Masking drops the vertical bits, so a title that is also centred vertically still compares
     * equal to LEFT, RIGHT or CENTER_HORIZONTAL.
     */
    private fun HomeActivity.titleGravity() =
        findViewById<TextView>(R.id.txt_toolbar_title).gravity and Gravity.HORIZONTAL_GRAVITY_MASK

    private fun HomeActivity.drawerLock() =
        findViewById<DrawerLayout>(R.id.drawer_layout).getDrawerLockMode(GravityCompat.START)

    @Test
    fun startPaintsTheScreenInTheThemeColours() {
        val activity = launchHome()
        // The colours run from primary to dark, and every gradient below is expected to hold them
        // in that order.
        val colours = intArrayOf(activity.getColor(R.color.colorPrimary), activity.getColor(R.color.colorPrimaryDark))

        val toolbar = activity.findViewById<View>(R.id.layout_toolbar).background as GradientDrawable
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, toolbar.orientation)
        assertArrayEquals(colours, toolbar.colors)
        // The toolbar gradient has square corners, while the buttons below are rounded to 20.
        assertEquals(0f, toolbar.cornerRadius, 0f)
        val header = activity.findViewById<NavigationView>(R.id.navigation_view).getHeaderView(0)
        assertArrayEquals(colours, (header.background as GradientDrawable).colors)

        val button = activity.findViewById<View>(R.id.btn_try_again).background as GradientDrawable
        assertArrayEquals(colours, button.colors)
        assertEquals(20f, button.cornerRadius, 0f)
        // Both error buttons must hold the very same drawable object as the try-again button, not
        // just an equal copy.
        assertSame(button, activity.findViewById<View>(R.id.btn_error_home).background)
        assertSame(button, activity.findViewById<View>(R.id.btn_error_try_again).background)

        val loader = activity.findViewById<ProgressBar>(R.id.loadingIndicator)
        // The loader is tinted with the primary colour, and the no-internet title uses the dark
        // one.
        assertEquals(colours[0], loader.indeterminateTintList!!.defaultColor)
        assertEquals(colours[1], activity.findViewById<TextView>(R.id.txt_no_internet_title).currentTextColor)
    }

    @Test
    fun loaderShowsTheChosenStyleHidesByDefaultAndKeepsTheLayoutForAnUnknownValue() {
        val wave = launchHome("LOADER" to "WAVE")
        assertEquals(View.VISIBLE, wave.visibility(R.id.loader_background))
        assertEquals(View.VISIBLE, wave.visibility(R.id.loadingIndicator))
        assertTrue(wave.findViewById<ProgressBar>(R.id.loadingIndicator).indeterminateDrawable is Wave)

        // With no LOADER setting, the loader and its background are both gone.
        val hidden = launchHome()
        assertEquals(View.GONE, hidden.visibility(R.id.loader_background))
        assertEquals(View.GONE, hidden.visibility(R.id.loadingIndicator))

        // The lowercase "wave" matches no style, so the loader stays visible but keeps the
        // layout's drawable instead of any Sprite.
        val unknown = launchHome("LOADER" to "wave")
        assertEquals(View.VISIBLE, unknown.visibility(R.id.loader_background))
        assertEquals(View.VISIBLE, unknown.visibility(R.id.loadingIndicator))
        assertFalse(unknown.findViewById<ProgressBar>(R.id.loadingIndicator).indeterminateDrawable is Sprite)
    }

    @Test
    fun navigationPlacesTheTitleOrHidesTheToolbarAndLocksTheDrawer() {
        // No NAVIGATION setting centres the title. NAV_STANDER puts it on the left and NAV_NO_MENU
        // on the right.
        assertEquals(Gravity.CENTER_HORIZONTAL, launchHome().titleGravity())
        assertEquals(Gravity.LEFT, launchHome("NAVIGATION" to "NAV_STANDER").titleGravity())
        assertEquals(Gravity.RIGHT, launchHome("NAVIGATION" to "NAV_NO_MENU").titleGravity())

        // NAV_HIDE removes the toolbar and locks the drawer closed, so it cannot be swiped open
        // either.
        val hidden = launchHome("NAVIGATION" to "NAV_HIDE")
        assertEquals(View.GONE, hidden.visibility(R.id.layout_toolbar))
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, hidden.drawerLock())
    }

    @Test
    fun toolbarButtonsShowTheChosenIconOrHide() {
        val defaults = launchHome()
        // The default icons are the menu on the left and share on the right.
        assertEquals(R.drawable.ic_menu, defaults.icon(R.id.img_left_menu))
        assertEquals(R.drawable.ic_share_toolbar, defaults.icon(R.id.img_right_menu))

        // LEFT_RELOAD swaps the left icon and keeps the button visible. RIGHT_HIDE hides the right
        // button.
        val chosen = launchHome("LEFT_MENU" to "LEFT_RELOAD", "RIGHT_MENU" to "RIGHT_HIDE")
        assertEquals(R.drawable.ic_reload, chosen.icon(R.id.img_left_menu))
        assertEquals(View.VISIBLE, chosen.visibility(R.id.img_left_menu))
        assertEquals(View.GONE, chosen.visibility(R.id.img_right_menu))
    }

    @Test
    fun aSliderOnEitherSideUnlocksTheDrawer() {
        // The defaults, and a slider on the right side alone, leave the drawer unlocked. With no
        // slider on either side it is locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, launchHome().drawerLock())
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED,
            launchHome("LEFT_MENU" to "LEFT_HOME", "RIGHT_MENU" to "RIGHT_SLIDER").drawerLock())
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
            launchHome("LEFT_MENU" to "LEFT_HOME", "RIGHT_MENU" to "RIGHT_SHARE").drawerLock())
    }

    @Test
    fun theSliderButtonOpensTheDrawerAndAChosenItemClosesIt() {
        // Only the right side is a slider here, so only the right button should open the drawer.
        val activity = launchHome("LEFT_MENU" to "LEFT_HOME", "RIGHT_MENU" to "RIGHT_SLIDER")
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Nothing draws here, so the drawer's slide is stepped by hand once its time has passed.
        val settle = {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            drawer.computeScroll()
            shadowOf(Looper.getMainLooper()).idle()
        }

        activity.findViewById<View>(R.id.img_left_menu).performClick()
        settle()
        // LEFT_HOME is not LEFT_SLIDER, so the left tap does nothing.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        activity.findViewById<View>(R.id.img_right_menu).performClick()
        settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        // Any item closes the drawer, and the method reports it as handled.
        assertTrue(activity.onNavigationItemSelected(RoboMenuItem()))
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }
}
