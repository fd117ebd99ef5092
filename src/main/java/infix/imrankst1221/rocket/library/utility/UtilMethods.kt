/*
 * Holds shared helpers: the resource ids of the two theme colours, a network check and debug
 * logging.
 */
package infix.imrankst1221.rocket.library.utility

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

import infix.imrankst1221.codecanyon.R

object UtilMethods {
    /** Colour resource ids of the two theme colours. */
    val themePrimaryColor = R.color.colorPrimary
    val themePrimaryDarkColor = R.color.colorPrimaryDark

    @Suppress("DEPRECATION")
    fun isConnectedToInternet(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // If there is no active network, the call gives null, so the comparison with true turns it
        // into false.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    fun printLog(tag: String, message: String) {
        Log.d(tag, message)
    }
}
