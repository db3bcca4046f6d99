package drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * The chevron between two breadcrumbs, drawn in [color] with lines [strokeWidth] wide; the [first] one, in
 * front of the first crumb, is not drawn.
 */
class SeparatorDrawable(color: Int, strokeWidth: Int, private val first: Boolean) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        this.strokeWidth = strokeWidth.toFloat()
        // Stroke only, so the path is an open chevron, not a filled triangle.
        style = Paint.Style.STROKE
    }

    override fun draw(canvas: Canvas) {
        if (first) return
        val b = bounds
        val path = Path().apply {
            // Points at 35% and 65% of the width. For bounds 100×40 at the origin: (35,10) to
            // (65,20) to (35,30).
            moveTo(b.left + b.width() * 0.35f, b.top + b.height() * 0.25f)
            lineTo(b.left + b.width() * 0.65f, b.exactCenterY())
            lineTo(b.left + b.width() * 0.35f, b.top + b.height() * 0.75f)
        }
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
