package infix.imrankst1221.codecanyon.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import infix.imrankst1221.codecanyon.R
import infix.imrankst1221.rocket.library.setting.ThemeBaseFragment
import infix.imrankst1221.rocket.library.utility.PreferenceUtils

/** The page: a WebView set up from the saved settings that loads home_url with the app's cookies. */
class HomeFragment : ThemeBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mContext = requireContext()
        val webView = WebView(mContext)
        // A missing USER_AGENT passes an empty string. The tests show the WebView then keeps its
        // default agent.
        initConfigureWebView(webView, PreferenceUtils.getInstance().getStringValue("USER_AGENT", ""))
        val url = getString(R.string.home_url)
        // manageCookie's map travels as extra HTTP headers of this one load.
        webView.loadUrl(url, manageCookie(url, webView))
        return webView
    }
}
