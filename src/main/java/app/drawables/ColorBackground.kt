/*
 * Fills the bounds with white, then draws light grey squares of size cell on every other position.
 * Each row is shifted by one cell, so together they form a checkerboard.
 */
package app.drawables

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A grey checkerboard behind a colour swatch, so that a colour's transparency shows.
 */
class ColorBackground(private val cell: Float = 16f) : Drawable() {

    private val paint = Paint().apply { color = Color.LTGRAY }

    override fun draw(canvas: Canvas) {
        canvas.drawColor(Color.WHITE)
        val b = bounds
        var y = b.top.toFloat()
        var row = 0
        while (y < b.bottom) {
            // Odd rows start one cell to the right. With cell 16 and left 0, row 0 draws at x 0,
            // 32, 64 and row 1 at 16, 48, 80.
            var x = b.left + (row % 2) * cell
            while (x < b.right) {
                canvas.drawRect(x, y, x + cell, y + cell, paint)
                x += 2 * cell
            }
            y += cell
            row++
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.OPAQUE
}
