// Stand-in for the text-drawable builder library (not served here) that app/links/ViewHelper.kt calls under
// its short names: a() starts a builder, d() begins its configuration, f(color) sets the text colour, e() puts
// the text in upper case, a() ends the configuration, b(text, color) builds a rectangle and
// c(text, color, radius) a rounded rectangle of the given colour with the text centred on it.
package o3

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class a_2 private constructor() {

    private var textColor = android.graphics.Color.WHITE
    private var upperCase = false

    fun d() = this

    fun f(color: Int) = apply { textColor = color }

    fun e() = apply { upperCase = true }

    fun a() = this

    fun b(text: String, color: Int): Drawable = TextShape(label(text), textColor, color, 0f)

    fun c(text: String, color: Int, radius: Int): Drawable = TextShape(label(text), textColor, color, radius.toFloat())

    private fun label(text: String) = if (upperCase) text.uppercase() else text

    private class TextShape(private val text: String, textColor: Int, color: Int, private val radius: Float) : Drawable() {
        private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = textColor
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            val r = RectF(bounds)
            canvas.drawRoundRect(r, radius, radius, shapePaint)
            textPaint.textSize = r.height() / 2
            canvas.drawText(text, r.centerX(), r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        }

        override fun setAlpha(alpha: Int) {
            shapePaint.alpha = alpha
            textPaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            shapePaint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }

    companion object {
        fun a() = a_2()
    }
}
