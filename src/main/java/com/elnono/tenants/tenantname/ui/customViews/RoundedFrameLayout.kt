package com.elnono.tenants.tenantname.ui.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/**
 * Frame whose children are clipped to rounded corners, each corner with its own radius, with an
 * optional border drawn over them.
 */
open class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Radii in pixels: top left, top right, bottom right, bottom left. */
    private val radii = FloatArray(4)
    private val clipPath = Path()
    private val bounds = RectF()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.TRANSPARENT
    }

    init {
        setWillNotDraw(false)
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The outline (for elevation shadows) can only take one radius.
                outline.setRoundRect(0, 0, view.width, view.height, radii.maxOrNull() ?: 0f)
            }
        }
    }

    /** The largest of the four radii. */
    open fun getCornerRadius(): Float = radii.maxOrNull() ?: 0f

    open fun setCornerRadius(cornerRadius: Float) {
        setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
    }

    fun setCornerRadiusTopLeft(radius: Float) = setCornerRadii(radius, radii[1], radii[2], radii[3])

    fun setCornerRadiusTopRight(radius: Float) = setCornerRadii(radii[0], radius, radii[2], radii[3])

    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        radii[0] = topLeft
        radii[1] = topRight
        radii[2] = bottomRight
        radii[3] = bottomLeft
        invalidateOutline()
        invalidate()
    }

    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    fun setBorderWidth(width: Int) {
        borderPaint.strokeWidth = width.toFloat()
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        roundedPath(clipPath, bounds, radii)
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
        if (borderPaint.strokeWidth > 0f) {
            // The stroke is centred on its path, so the path is inset by half the width.
            val inset = borderPaint.strokeWidth / 2
            bounds.inset(inset, inset)
            roundedPath(clipPath, bounds, radii)
            canvas.drawPath(clipPath, borderPaint)
        }
    }

    companion object {
        /** Fills the path with a rectangle of the given bounds and per-corner radii. */
        fun roundedPath(path: Path, bounds: RectF, radii: FloatArray) {
            path.reset()
            path.addRoundRect(
                bounds,
                floatArrayOf(radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]),
                Path.Direction.CW
            )
        }
    }
}
