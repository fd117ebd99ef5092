/*
 * Supplies fragments that host a WebView with a shared setup routine and a cookie helper, both
 * driven by stored preferences. A subclass assigns mContext, then calls initConfigureWebView to
 * apply JavaScript, cache, file-access, zoom and user-agent settings and register a JavaScript
 * bridge. It can then call manageCookie, which writes device and token cookies for a URL and reads
 * every cookie for that URL back into a map. Both methods read the same preference keys, so
 * changing a preference changes the result of the next call.
 */
package infix.imrankst1221.rocket.library.setting

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.fragment.app.Fragment

import infix.imrankst1221.rocket.library.utility.PreferenceUtils
import infix.imrankst1221.rocket.library.utility.UtilMethods

import java.util.LinkedHashMap

abstract class ThemeBaseFragment : Fragment() {
    private val TAG = "---HomeActivity"

    /**
     * Must be assigned before initConfigureWebView runs; otherwise reading it at the cache step
     * throws, the catch block swallows the error, and the remaining settings are never applied.
     */
    lateinit var mContext: Context

    /**
     * Request codes for subclasses; every value differs, so results and permission callbacks can
     * be told apart.
     */
    val FILE_CHOOSER = 201
    val PERMISSIONS_REQUEST_ALL = 101
    val PERMISSIONS_REQUEST_CAMERA = 102
    val PERMISSIONS_REQUEST_LOCATION = 103
    val REQUEST_CHECK_SETTINGS = 202
    val PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 104
    val PERMISSIONS_REQUEST_MICROPHONE = 105
    val UPDATE_IMMEDIATE_REQUEST_CODE = 4502
    val UPDATE_FLEXIBLE_REQUEST_CODE = 6708

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("SetJavaScriptEnabled", "ObsoleteSdkInt", "MissingPermission")
    fun initConfigureWebView(mWebView: WebView, mUserAgent: String) {
        // Any exception only prints a stack trace, so the WebView may be left partly configured.
        try {
            val webSettings = mWebView.settings
            /* enabling javascript */
            if (!PreferenceUtils.getInstance().getBooleanValue(
                    "OFFLINE_MODE",
                    false
                )
            ) {
                webSettings.javaScriptEnabled =
                    PreferenceUtils.getInstance().getBooleanValue("JAVASCRIPT", true)
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
            }
            webSettings.useWideViewPort = true
            /* set setting to webview */
            webSettings.loadWithOverviewMode = true
            webSettings.databaseEnabled = true
            webSettings.domStorageEnabled = true
            // HTTPS pages are blocked from loading HTTP subresources.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            /* set application cache */
            val cacheDir = mContext.getCacheDir()
            // The cache directory is created if missing, before its path is handed to the WebView.
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            webSettings.setAppCachePath(cacheDir.getPath())
            webSettings.setAppCacheEnabled(true)
            // cache settings for online and offline page load
            if (UtilMethods.isConnectedToInternet(mContext)) {
                webSettings.cacheMode = WebSettings.LOAD_DEFAULT
            } else {
                webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            }
            /* set global settings */
            webSettings.allowFileAccess = true
            // Local files can load, but scripts in file URLs cannot read other files or other
            // origins.
            webSettings.allowFileAccessFromFileURLs = false
            webSettings.allowUniversalAccessFromFileURLs = false
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            webSettings.setGeolocationEnabled(true)
            webSettings.allowContentAccess = true
            webSettings.setSupportMultipleWindows(false)

            // desktop mode on/off
            if (PreferenceUtils.getInstance().getBooleanValue("DESKTOP_MOOD", false)) {
                val uaString = mWebView.settings.userAgentString
                webSettings.userAgentString =
                    uaString.replace("Mobile", "eliboM").replace("Android", "diordnA")
                webSettings.displayZoomControls = true
                webSettings.builtInZoomControls =
                    PreferenceUtils.getInstance().getBooleanValue("WEBSITE_ZOOM", false)
                webSettings.setSupportZoom(
                    PreferenceUtils.getInstance().getBooleanValue("WEBSITE_ZOOM", false)
                )
            } else {
                val uaString = mWebView.settings.userAgentString
                webSettings.userAgentString =
                    uaString.replace("eliboM", "Mobile").replace("diordnA", "Android")
                webSettings.displayZoomControls = false
                webSettings.builtInZoomControls =
                    PreferenceUtils.getInstance().getBooleanValue("WEBSITE_ZOOM", false)
                webSettings.setSupportZoom(
                    PreferenceUtils.getInstance().getBooleanValue("WEBSITE_ZOOM", false)
                )
            }

            // custom user agent
            if (mUserAgent.length > 0) {
                webSettings.userAgentString = mUserAgent
            }
            mWebView.setFocusable(true)
            mWebView.setFocusableInTouchMode(true)
            // Page JavaScript reaches WebAppInterface through the global name "Android".
            mWebView.addJavascriptInterface(WebAppInterface(mContext), "Android")

            /* hardware acceleration */
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            mWebView.setScrollContainer(false)
            mWebView.setVerticalScrollBarEnabled(false)
            mWebView.setHorizontalScrollBarEnabled(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets device, API-level and token cookies for url, then returns every cookie the manager
     * holds for url, including ones set elsewhere. Token cookies carry an empty value when the
     * preference is unset.
     */
    fun manageCookie(
        url: String,
        mWebView: WebView
    ): Map<String, String> {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(mWebView, true)
        cookieManager.acceptCookie()
        cookieManager.setCookie(url, "DEVICE=Android")
        cookieManager.setCookie(url, "PRODUCT=RocketWeb")
        cookieManager.setCookie(url, "DEV_API=" + Build.VERSION.SDK_INT)
        cookieManager.setCookie(
            url,
            "FCM_TOKEN=" + PreferenceUtils.getStringValue("KEY_FIREBASE_TOKEN", "")
        )
        cookieManager.setCookie(
            url,
            "ONE_SIGNAL_USER_ID=" + PreferenceUtils.getStringValue("KEY_ONE_SIGNAL_USER_ID", "")
        )
        cookieManager.setAcceptThirdPartyCookies(mWebView, true)

        // A LinkedHashMap keeps cookies in the order they were read. With a duplicate name, the
        // later value wins but the first position stays.
        val map: MutableMap<String, String> = LinkedHashMap()
        val cookies = cookieManager.getCookie(url)
        if (cookies != null) {
            // A null or empty cookie string yields an empty map.
            val cookiePairs = cookies.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            for (cookiePair in cookiePairs) {
                // A pair is split at the first '=' only. "a=1; b=x=y; c" gives a→"1", b→"x=y",
                // c→"". "d=" also gives d→"", because the empty tail is dropped.
                val keyValue = cookiePair.trim().split("=".toRegex(), 2).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                if (keyValue.size >= 2) {
                    map[keyValue[0]] = keyValue[1]
                    UtilMethods.printLog(TAG, "Cookie key: " + keyValue[0])
                } else if (keyValue.size == 1) {
                    map[keyValue[0]] = ""
                }
            }
        }
        return map
    }

}
