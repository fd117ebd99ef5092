/*
 * Sets up the home screen in a fixed order: saved settings are opened first, then the layout, the
 * theme's colours and style, and the click handlers of the two toolbar buttons, which both open
 * the START drawer. HomeFragment goes into swap_view only on a fresh start, and choosing any
 * drawer item closes the drawer again.
 */
package infix.imrankst1221.codecanyon.ui.home

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView

import infix.imrankst1221.codecanyon.R
import infix.imrankst1221.codecanyon.setting.ThemeConfig
import infix.imrankst1221.rocket.library.utility.PreferenceUtils

/** The home screen: the themed toolbar, side drawer and loader around the page. */
class HomeActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before ThemeConfig or any click handler reads a setting, because
        // PreferenceUtils keeps its store in a lateinit field that throws until it is set.
        PreferenceUtils.init(this)
        setContentView(R.layout.activity_home)

        val themeConfig = ThemeConfig(this, this)
        themeConfig.initThemeColor()
        themeConfig.initThemeStyle()
        openDrawerOnSlider(R.id.img_left_menu, "LEFT_MENU", "LEFT_SLIDER", "LEFT_SLIDER")
        // With nothing saved, the left button matches its slider (LEFT_SLIDER equals LEFT_SLIDER),
        // but the right one does not (RIGHT_SHARE is not RIGHT_SLIDER).
        openDrawerOnSlider(R.id.img_right_menu, "RIGHT_MENU", "RIGHT_SHARE", "RIGHT_SLIDER")
        // After recreation the fragment manager restores HomeFragment itself, so adding it again
        // would stack a second page.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.swap_view, HomeFragment()).commit()
        }
    }

    /** A tap on the button opens the drawer when its side shows the slider and the drawer is unlocked. */
    private fun openDrawerOnSlider(buttonId: Int, key: String, defaultValue: String, slider: String) {
        findViewById<View>(buttonId).setOnClickListener {
            val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
            if (PreferenceUtils.getInstance().getStringValue(key, defaultValue) == slider &&
                    drawer.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED) {
                drawer.openDrawer(GravityCompat.START)
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }
}
