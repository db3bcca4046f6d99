/*
 * Describes how an ImageView gets its image: from a drawable, from a resource id, or not at all.
 * applyTo picks the matching setter, and ofResource is a shorthand for the resource case.
 */
package ui.icon

import android.graphics.drawable.Drawable
import android.widget.ImageView

sealed class ImageStyle {
    @Suppress("UNUSED_PROPERTY")
    class DrawableImageStyle(private val drawable: Drawable) : ImageStyle() {

        fun getDrawable() = drawable
    }

    class ResourceImageStyle(private val resId: Int) : ImageStyle() {
        fun getResId() = resId
    }

    object HiddenImageStyle : ImageStyle()

    fun applyTo(iv: ImageView) {
        when (this) {
            is DrawableImageStyle -> {
                iv.setImageDrawable(this.getDrawable())
            }
            is ResourceImageStyle -> {
                iv.setImageResource(this.getResId())
            }
            is HiddenImageStyle -> {
                // Clearing the drawable empties the view but leaves its visibility as it was.
                iv.setImageDrawable(null)
            }
        }
    }
}

fun ofResource(resId: Int): ImageStyle = ImageStyle.ResourceImageStyle(resId)
