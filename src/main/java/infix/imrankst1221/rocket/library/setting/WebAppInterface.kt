package infix.imrankst1221.rocket.library.setting

import android.content.Context

/** The object that ThemeBaseFragment hands to the page as its JavaScript bridge. */
class WebAppInterface(val mContext: Context)
