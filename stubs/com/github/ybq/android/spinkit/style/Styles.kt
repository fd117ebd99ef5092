// Stand-in for SpinKit's loader styles (com.github.ybq:Android-SpinKit), which no registry here
// serves: each style is a still Drawable that draws one shape in the colour its SpinKitView tints it.
package com.github.ybq.android.spinkit.style

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * SpinKit's real Sprite implements Animatable and runs its own animator; this stub does not, so a
 * ProgressBar never starts it and the shape stays still.
 */
abstract class Sprite(private val shape: (Canvas, RectF, Paint) -> Unit) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) = shape(canvas, RectF(bounds), paint)

    override fun setTintList(tint: ColorStateList?) {
        paint.color = tint?.defaultColor ?: 0xFF000000.toInt()
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

private fun inset(bounds: RectF, fraction: Float) =
    RectF(bounds).apply { inset(width() * fraction, height() * fraction) }

class RotatingPlane : Sprite({ canvas, bounds, paint -> canvas.drawRect(inset(bounds, 0.2f), paint) })
class DoubleBounce : Sprite({ canvas, bounds, paint -> canvas.drawOval(inset(bounds, 0.1f), paint) })
class Wave : Sprite({ canvas, bounds, paint ->
    canvas.drawRect(RectF(bounds.left, bounds.centerY() - bounds.height() / 8, bounds.right, bounds.centerY() + bounds.height() / 8), paint)
})
class WanderingCubes : Sprite({ canvas, bounds, paint -> canvas.drawRect(inset(bounds, 0.35f), paint) })
class Pulse : Sprite({ canvas, bounds, paint -> canvas.drawOval(inset(bounds, 0.25f), paint) })
class ChasingDots : Sprite({ canvas, bounds, paint -> canvas.drawOval(inset(bounds, 0.4f), paint) })
class ThreeBounce : Sprite({ canvas, bounds, paint ->
    canvas.drawOval(RectF(bounds.left, bounds.centerY() - bounds.height() / 6, bounds.right, bounds.centerY() + bounds.height() / 6), paint)
})
class Circle : Sprite({ canvas, bounds, paint -> canvas.drawOval(bounds, paint) })
class CubeGrid : Sprite({ canvas, bounds, paint -> canvas.drawRect(bounds, paint) })
class FadingCircle : Sprite({ canvas, bounds, paint -> canvas.drawArc(bounds, 0f, 270f, true, paint) })
class FoldingCube : Sprite({ canvas, bounds, paint -> canvas.drawRoundRect(inset(bounds, 0.15f), 8f, 8f, paint) })
class RotatingCircle : Sprite({ canvas, bounds, paint -> canvas.drawArc(bounds, 0f, 180f, true, paint) })
