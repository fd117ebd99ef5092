/*
 * Applies the app's theme to the home screen: it paints gradients and tints from UtilMethods color
 * resources, then reads loader, toolbar, side-button and drawer choices as strings from
 * PreferenceUtils. ThemeConfig keeps the Context used to resolve colors and the HomeActivity whose
 * view tree it changes, and both must be set through the two-argument constructor before either
 * init method runs. initThemeColor only sets colors, while initThemeStyle shows, hides and swaps
 * views. The last step of initThemeStyle reads back the toolbar visibility it has just set to
 * decide whether the navigation drawer may open.
 */
package infix.imrankst1221.codecanyon.setting

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.github.ybq.android.spinkit.SpinKitView
import com.github.ybq.android.spinkit.style.ChasingDots
import com.github.ybq.android.spinkit.style.Circle
import com.github.ybq.android.spinkit.style.CubeGrid
import com.github.ybq.android.spinkit.style.DoubleBounce
import com.github.ybq.android.spinkit.style.FadingCircle
import com.github.ybq.android.spinkit.style.FoldingCube
import com.github.ybq.android.spinkit.style.Pulse
import com.github.ybq.android.spinkit.style.RotatingCircle
import com.github.ybq.android.spinkit.style.RotatingPlane
import com.github.ybq.android.spinkit.style.ThreeBounce
import com.github.ybq.android.spinkit.style.WanderingCubes
import com.github.ybq.android.spinkit.style.Wave
import com.google.android.material.navigation.NavigationView

import infix.imrankst1221.codecanyon.R
import infix.imrankst1221.codecanyon.ui.home.HomeActivity
import infix.imrankst1221.rocket.library.utility.PreferenceUtils
import infix.imrankst1221.rocket.library.utility.UtilMethods

class ThemeConfig {
    /**
     * Both fields are lateinit: after the no-argument constructor they stay unset, and the first
     * access in either init method throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var mActivity: HomeActivity

    /**
     * Leaves mContext and mActivity unassigned, so an instance built this way cannot run
     * initThemeColor or initThemeStyle.
     */
    constructor()

    constructor(context: Context, activity: HomeActivity) {
        mContext = context
        mActivity = activity
    }

    /**
     * Needs the activity's content view already inflated: every findViewById result is used
     * directly, so an id missing from the layout gives a null and a NullPointerException at the
     * first member access. UtilMethods.themePrimaryColor and themePrimaryDarkColor are passed to
     * ContextCompat.getColor, so they must be color resource ids.
     */
    fun initThemeColor() {
        // The gradient runs from the primary color at the left edge to the primary dark color at
        // the right edge.
        val gradientToolbar = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                        ContextCompat.getColor(mContext, UtilMethods.themePrimaryColor),
                        ContextCompat.getColor(mContext, UtilMethods.themePrimaryDarkColor)
                )
        )
        mActivity.findViewById<RelativeLayout>(R.id.layout_toolbar).background = gradientToolbar

        // A separate drawable with the same colors, so the header and the toolbar do not share one
        // drawable object.
        val gradientNavHeader = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                        ContextCompat.getColor(mContext, UtilMethods.themePrimaryColor),
                        ContextCompat.getColor(mContext, UtilMethods.themePrimaryDarkColor)
                )
        )
        // getHeaderView(0) takes the first header of the NavigationView, so the navigation view
        // needs at least one header view.
        val navHeader = mActivity.findViewById<NavigationView>(R.id.navigation_view).getHeaderView(0)
        navHeader.background = gradientNavHeader

        // One drawable object is given to all three buttons below, so a later change to it, such
        // as its corner radius, shows on all three.
        val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                        ContextCompat.getColor(mContext, UtilMethods.themePrimaryColor),
                        ContextCompat.getColor(mContext, UtilMethods.themePrimaryDarkColor)
                )
        )
        // GradientDrawable takes the corner radius in pixels, so the rounding does not scale with
        // screen density.
        gradientDrawable.cornerRadius = 20f
        mActivity.findViewById<Button>(R.id.btn_try_again).background = gradientDrawable
        mActivity.findViewById<Button>(R.id.btn_error_home).background = gradientDrawable
        mActivity.findViewById<Button>(R.id.btn_error_try_again).background = gradientDrawable

        // The loader tint, the no-internet icon, its detail text and the ad button use the primary
        // color, and the no-internet title uses the dark color.
        mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).setColor(ContextCompat.getColor(mContext, UtilMethods.themePrimaryColor))
        mActivity.findViewById<AppCompatImageView>(R.id.img_no_internet).setColorFilter(ContextCompat.getColor(mContext, UtilMethods.themePrimaryColor))
        mActivity.findViewById<TextView>(R.id.txt_no_internet_title).setTextColor(ContextCompat.getColor(mContext, UtilMethods.themePrimaryDarkColor))
        mActivity.findViewById<TextView>(R.id.txt_no_internet_detail).setTextColor(ContextCompat.getColor(mContext, UtilMethods.themePrimaryColor))
        mActivity.findViewById<AppCompatImageView>(R.id.btn_ad_show).setColorFilter(ContextCompat.getColor(mContext, UtilMethods.themePrimaryColor))
        // The swipe-refresh spinner cycles through the two theme colors in this order.
        mActivity.findViewById<SwipeRefreshLayout>(R.id.swap_view).setColorSchemeColors(
                ContextCompat.getColor(mContext, UtilMethods.themePrimaryColor),
                ContextCompat.getColor(mContext, UtilMethods.themePrimaryDarkColor))
    }

    /**
     * Each preference is compared with fixed, case-sensitive strings through equals, and a stored
     * value that matches no branch leaves those views as the layout or an earlier call left them.
     * Calling this again re-applies every choice from the current preferences.
     */
    fun initThemeStyle() {
        // With no stored value the default is "HIDE", which hides the loader and its background.
        val initLoader = PreferenceUtils.getInstance().getStringValue("LOADER", "HIDE")
        // Each animation branch shows the loader background and indicator and gives the indicator
        // a new SpinKit sprite instance of the chosen style.
        if (initLoader.equals("ROTATING_PLANE")) {
            mActivity.findViewById<View>(R.id.loader_background).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).indeterminateDrawable = RotatingPlane()
        } else if (initLoader.equals("DOUBLE_BOUNCE")) {
            mActivity.findViewById<View>(R.id.loader_background).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).indeterminateDrawable = DoubleBounce()
        } else if (initLoader.equals("WAVE")) {
            mActivity.findViewById<View>(R.id.loader_background).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).indeterminateDrawable = Wave()
        } else if (initLoader.equals("WANDERING_CUBE")) {
            mActivity.findViewById<View>(R.id.loader_background).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).indeterminateDrawable = WanderingCubes()
        } else if (initLoader.equals("PULSE")) {
            mActivity.findViewById<View>(R.id.loader_background).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).indeterminateDrawable = Pulse()
        } else if (initLoader.equals("CHASING_DOTS")) {
            mActivity.findViewById<View>(R.id.loader_background).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).indeterminateDrawable = ChasingDots()
        } else if (initLoader.equals("THREE_BOUNCE")) {
            mActivity.findViewById<View>(R.id.loader_background).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).indeterminateDrawable = ThreeBounce()
        } else if (initLoader.equals("CIRCLE")) {
            mActivity.findViewById<View>(R.id.loader_background).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).indeterminateDrawable = Circle()
        } else if (initLoader.equals("CUBE_GRID")) {
            mActivity.findViewById<View>(R.id.loader_background).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).indeterminateDrawable = CubeGrid()
        } else if (initLoader.equals("DADING_CIRCLE")) {
            mActivity.findViewById<View>(R.id.loader_background).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).indeterminateDrawable = FadingCircle()
        } else if (initLoader.equals("FOLDING_CUBE")) {
            mActivity.findViewById<View>(R.id.loader_background).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).indeterminateDrawable = FoldingCube()
        } else if (initLoader.equals("ROTATING_CIRCLE")) {
            mActivity.findViewById<View>(R.id.loader_background).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).visibility = View.VISIBLE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).indeterminateDrawable = RotatingCircle()
        } else if (initLoader.equals("HIDE")) {
            mActivity.findViewById<View>(R.id.loader_background).visibility = View.GONE
            mActivity.findViewById<SpinKitView>(R.id.loadingIndicator).visibility = View.GONE
        }

        // The default "NAV_CLASSIC" shows the toolbar with a centered title.
        val initNavigation = PreferenceUtils.getInstance().getStringValue("NAVIGATION", "NAV_CLASSIC")
        if (initNavigation.equals("NAV_STANDER")) {
            mActivity.findViewById<RelativeLayout>(R.id.layout_toolbar).visibility = View.VISIBLE
            // Gravity.LEFT and Gravity.RIGHT are absolute, so the title stays on that side in
            // right-to-left layouts too.
            mActivity.findViewById<TextView>(R.id.txt_toolbar_title).gravity = Gravity.LEFT
        } else if (initNavigation.equals("NAV_NO_MENU")) {
            mActivity.findViewById<RelativeLayout>(R.id.layout_toolbar).visibility = View.VISIBLE
            mActivity.findViewById<TextView>(R.id.txt_toolbar_title).gravity = Gravity.RIGHT
        } else if (initNavigation.equals("NAV_CLASSIC")) {
            mActivity.findViewById<RelativeLayout>(R.id.layout_toolbar).visibility = View.VISIBLE
            mActivity.findViewById<TextView>(R.id.txt_toolbar_title).gravity = Gravity.CENTER
        } else if (initNavigation.equals("NAV_HIDE")) {
            // Only NAV_HIDE removes the toolbar, and it leaves the title gravity unchanged. This
            // GONE state later locks the drawer whatever the menu settings are.
            mActivity.findViewById<RelativeLayout>(R.id.layout_toolbar).visibility = View.GONE
        }

        // The left button defaults to "LEFT_SLIDER", the menu icon, which is also one of the
        // values that unlock the drawer below.
        val initLeftMenu = PreferenceUtils.getInstance().getStringValue("LEFT_MENU", "LEFT_SLIDER")
        if (initLeftMenu.equals("LEFT_HIDE")) {
            mActivity.findViewById<AppCompatImageView>(R.id.img_left_menu).visibility = View.GONE
            // Clearing the image to a transparent color as well as setting GONE means the button
            // shows no icon even if another call makes it visible again without setting a new
            // image.
            mActivity.findViewById<AppCompatImageView>(R.id.img_left_menu).setImageResource(android.R.color.transparent)
        } else if (initLeftMenu.equals("LEFT_SLIDER")) {
            mActivity.findViewById<AppCompatImageView>(R.id.img_left_menu).visibility = View.VISIBLE
            mActivity.findViewById<AppCompatImageView>(R.id.img_left_menu).setImageResource(R.drawable.ic_menu)
        } else if (initLeftMenu.equals("LEFT_RELOAD")) {
            mActivity.findViewById<AppCompatImageView>(R.id.img_left_menu).visibility = View.VISIBLE
            mActivity.findViewById<AppCompatImageView>(R.id.img_left_menu).setImageResource(R.drawable.ic_reload)
        } else if (initLeftMenu.equals("LEFT_SHARE")) {
            mActivity.findViewById<AppCompatImageView>(R.id.img_left_menu).visibility = View.VISIBLE
            mActivity.findViewById<AppCompatImageView>(R.id.img_left_menu).setImageResource(R.drawable.ic_share_toolbar)
        } else if (initLeftMenu.equals("LEFT_HOME")) {
            mActivity.findViewById<AppCompatImageView>(R.id.img_left_menu).visibility = View.VISIBLE
            mActivity.findViewById<AppCompatImageView>(R.id.img_left_menu).setImageResource(R.drawable.ic_home_toolbar)
        } else if (initLeftMenu.equals("LEFT_EXIT")) {
            mActivity.findViewById<AppCompatImageView>(R.id.img_left_menu).visibility = View.VISIBLE
            mActivity.findViewById<AppCompatImageView>(R.id.img_left_menu).setImageResource(R.drawable.ic_exit_toolbar)
        }

        // The right button defaults to "RIGHT_SHARE", which is not a slider value, so only the
        // left default can unlock the drawer when neither key is stored.
        val initRightMenu = PreferenceUtils.getInstance().getStringValue("RIGHT_MENU", "RIGHT_SHARE")
        if (initRightMenu.equals("RIGHT_HIDE")) {
            mActivity.findViewById<AppCompatImageView>(R.id.img_right_menu).visibility = View.GONE
            mActivity.findViewById<AppCompatImageView>(R.id.img_right_menu).setImageResource(android.R.color.transparent)
        } else if (initRightMenu.equals("RIGHT_SLIDER")) {
            mActivity.findViewById<AppCompatImageView>(R.id.img_right_menu).visibility = View.VISIBLE
            mActivity.findViewById<AppCompatImageView>(R.id.img_right_menu).setImageResource(R.drawable.ic_menu)
        } else if (initRightMenu.equals("RIGHT_RELOAD")) {
            mActivity.findViewById<AppCompatImageView>(R.id.img_right_menu).visibility = View.VISIBLE
            mActivity.findViewById<AppCompatImageView>(R.id.img_right_menu).setImageResource(R.drawable.ic_reload)
        } else if (initRightMenu.equals("RIGHT_SHARE")) {
            mActivity.findViewById<AppCompatImageView>(R.id.img_right_menu).visibility = View.VISIBLE
            mActivity.findViewById<AppCompatImageView>(R.id.img_right_menu).setImageResource(R.drawable.ic_share_toolbar)
        } else if (initRightMenu.equals("RIGHT_HOME")) {
            mActivity.findViewById<AppCompatImageView>(R.id.img_right_menu).visibility = View.VISIBLE
            mActivity.findViewById<AppCompatImageView>(R.id.img_right_menu).setImageResource(R.drawable.ic_home_toolbar)
        } else if (initRightMenu.equals("RIGHT_EXIT")) {
            mActivity.findViewById<AppCompatImageView>(R.id.img_right_menu).visibility = View.VISIBLE
            mActivity.findViewById<AppCompatImageView>(R.id.img_right_menu).setImageResource(R.drawable.ic_exit_toolbar)
        }

        // The drawer can only be opened when the visible toolbar has a slider button
        if (mActivity.findViewById<RelativeLayout>(R.id.layout_toolbar).visibility == View.VISIBLE) {
            // The menu values are compared again here rather than read from the views. Example:
            // with the defaults NAV_CLASSIC, LEFT_SLIDER and RIGHT_SHARE, the toolbar is visible
            // and the left value matches, so the drawer unlocks. With NAV_HIDE it stays locked
            // even with LEFT_SLIDER.
            if (initLeftMenu.equals("LEFT_SLIDER") || initRightMenu.equals("RIGHT_SLIDER")) {
                mActivity.findViewById<DrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                // The activity itself receives navigation item selections, so HomeActivity must
                // implement NavigationView.OnNavigationItemSelectedListener.
                mActivity.findViewById<NavigationView>(R.id.navigation_view).setNavigationItemSelectedListener(mActivity)
                // Passing null for the toolbar makes the toggle work against the activity's own
                // action bar instead of a Toolbar view.
                val toggle: ActionBarDrawerToggle = ActionBarDrawerToggle(
                        mActivity,
                        mActivity.findViewById<DrawerLayout>(R.id.drawer_layout),
                        null,
                        R.string.open_drawer,
                        R.string.close_drawer)
                // Each run through this branch registers a new toggle as a drawer listener, and
                // earlier toggles are not removed here.
                mActivity.findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)
                // syncState matches the toggle's indicator to whether the drawer is open or closed
                // right now.
                toggle.syncState()
            } else {
                // Toolbar visible but no slider button on either side: the drawer is locked shut,
                // so it cannot be swiped open.
                mActivity.findViewById<DrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
        } else {
            // With the toolbar hidden, the drawer is also locked shut, whatever the menu values
            // are.
            mActivity.findViewById<DrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }
}
