package infix.imrankst1221.codecanyon.ui.home

import android.preference.PreferenceManager
import android.webkit.WebView
import infix.imrankst1221.codecanyon.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Saves only the given settings (true and false as booleans), then starts HomeActivity as the app does. */
fun launchHome(settings: Map<String, Any> = emptyMap()): HomeActivity {
    // clear() comes first so that settings from an earlier launch in the same test cannot leak in.
    val editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear()
    settings.forEach { (key, value) ->
        if (value is Boolean) editor.putBoolean(key, value) else editor.putString(key, value.toString())
    }
    // commit() writes synchronously, so the values are in place before the activity reads them.
    editor.commit()
    // setup() drives the activity through create, start and resume to visible, as the app's start
    // would.
    return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
}

fun launchHome(vararg settings: Pair<String, Any>) = launchHome(settings.toMap())

/** The page's WebView, which HomeActivity's HomeFragment places in swap_view. */
fun HomeActivity.page() = supportFragmentManager.findFragmentById(R.id.swap_view)!!.view as WebView
