/*
 * Checks the WebView that HomeFragment builds: its settings as derived from the stored values, the
 * JavaScript bridge, the loaded URL, and the cookie map passed as extra headers. defaultAgent
 * comes from a fresh WebView, so the expected agents follow whatever Robolectric reports instead
 * of a fixed string.
 */
package infix.imrankst1221.codecanyon.ui.home

import android.net.ConnectivityManager
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import infix.imrankst1221.codecanyon.R
import infix.imrankst1221.rocket.library.setting.WebAppInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val defaultAgent = WebView(RuntimeEnvironment.getApplication()).settings.userAgentString

    @Test
    fun thePageLoadsHomeUrlWithTheDefaultSettingsAndTheBridge() {
        val activity = launchHome()
        val page = activity.page()
        assertTrue(page.settings.javaScriptEnabled)
        assertTrue(page.settings.domStorageEnabled)
        assertEquals(WebSettings.LOAD_DEFAULT, page.settings.cacheMode)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.settings.mixedContentMode)
        assertEquals(defaultAgent, page.settings.userAgentString)
        // The bridge must be registered under the name "Android".
        assertTrue(shadowOf(page).getJavascriptInterface("Android") is WebAppInterface)
        assertEquals(activity.getString(R.string.home_url), shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun javaScriptIsOffInOfflineModeOrWhenTurnedOff() {
        // Either OFFLINE_MODE set to true or JAVASCRIPT set to false is enough on its own to turn
        // JavaScript off.
        assertFalse(launchHome("OFFLINE_MODE" to true).page().settings.javaScriptEnabled)
        assertFalse(launchHome("JAVASCRIPT" to false).page().settings.javaScriptEnabled)
    }

    @Test
    fun desktopModeAndASavedUserAgentChangeTheAgent() {
        val desktop = launchHome("DESKTOP_MOOD" to true, "WEBSITE_ZOOM" to true).page().settings
        // Desktop mode reverses two words in the default agent: "Mobile" becomes "eliboM" and
        // "Android" becomes "diordnA".
        assertEquals(defaultAgent.replace("Mobile", "eliboM").replace("Android", "diordnA"), desktop.userAgentString)
        assertTrue(desktop.builtInZoomControls)
        assertTrue(desktop.displayZoomControls)

        // A saved USER_AGENT replaces the whole agent string.
        assertEquals("Agent/1.0", launchHome("USER_AGENT" to "Agent/1.0").page().settings.userAgentString)
    }

    @Test
    fun withoutANetworkThePageComesFromTheCacheFirst() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // A null active network makes the page prefer the cache and use the network only for what
        // is missing.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, launchHome().page().settings.cacheMode)
    }

    @Test
    fun thePageGetsTheAppsCookiesByName() {
        // The cookies are read back as the headers passed to loadUrl.
        val saved = shadowOf(launchHome("KEY_FIREBASE_TOKEN" to "fcm-1", "KEY_ONE_SIGNAL_USER_ID" to "user-2").page())
            .lastAdditionalHttpHeaders
        // The map holds exactly these five keys, no more and no fewer.
        assertEquals(setOf("DEVICE", "PRODUCT", "DEV_API", "FCM_TOKEN", "ONE_SIGNAL_USER_ID"), saved.keys)
        assertEquals("Android", saved["DEVICE"])
        assertEquals(Build.VERSION.SDK_INT.toString(), saved["DEV_API"])
        assertEquals("fcm-1", saved["FCM_TOKEN"])
        assertEquals("user-2", saved["ONE_SIGNAL_USER_ID"])

        val none = shadowOf(launchHome().page()).lastAdditionalHttpHeaders
        // Tokens that were never saved still appear in the map, as empty strings.
        assertEquals("", none["FCM_TOKEN"])
        assertEquals("", none["ONE_SIGNAL_USER_ID"])
    }
}
