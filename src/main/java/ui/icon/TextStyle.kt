/*
 * Describes how a TextView is shown: either hidden, or with text from a TextResource in one color
 * that also tints the background's outline. applyTo applies whichever case was chosen.
 */
package ui.icon

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import extensions.dp
import app.text.TextResource

sealed class TextStyle {
    object HiddenTextStyle : TextStyle()
    class ColoredTextStyle(private val model: TextResource, private val color: Int) : TextStyle() {

        fun getModel() = model
        fun getColor() = color
    }

    /**
     * The colored case needs a GradientDrawable background, because the stroke cast throws
     * otherwise; the hidden case uses GONE, so the view takes no space.
     */
    fun applyTo(tv: TextView) {
        when (this) {
            HiddenTextStyle -> {
                tv.text = ""
                tv.visibility = View.GONE
            }
            is ColoredTextStyle -> {
                getModel().applyTo(tv)
                tv.setTextColor(getColor())

                // update stroke color of the background
                (tv.background as GradientDrawable).setStroke(2.dp(), getColor())

                tv.visibility = View.VISIBLE
            }
        }
    }
}
