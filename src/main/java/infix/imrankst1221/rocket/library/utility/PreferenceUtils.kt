package infix.imrankst1221.rocket.library.utility

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The saved settings, kept in the app's default SharedPreferences. init must run before any read.
 * getInstance() hands back this same object, so `PreferenceUtils.getInstance().getStringValue(...)`
 * and `PreferenceUtils.getStringValue(...)` read one store.
 */
object PreferenceUtils {
    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        // Only the application context is kept, so no activity is held alive here.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    }

    fun getInstance(): PreferenceUtils = this

    /**
     * A key saved as a boolean makes getString throw ClassCastException. The `?:` turns a null
     * from getString into defaultValue too.
     */
    fun getStringValue(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    fun getBooleanValue(key: String, defaultValue: Boolean): Boolean =
        preferences.getBoolean(key, defaultValue)
}
