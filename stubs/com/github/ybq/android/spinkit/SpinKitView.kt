// Stand-in for SpinKit's SpinKitView (com.github.ybq:Android-SpinKit), which no registry here
// serves: a ProgressBar whose loader drawable, the layout's or a style's, is drawn in one colour.
package com.github.ybq.android.spinkit

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * Unlike SpinKit's view, this one reads no SpinKit style or colour attribute from the layout.
 */
class SpinKitView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {

    /** Tints the current loader drawable and any set later. */
    fun setColor(color: Int) {
        indeterminateTintList = ColorStateList.valueOf(color)
    }
}
