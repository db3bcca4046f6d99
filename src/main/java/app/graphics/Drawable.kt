/*
 * Wraps the drawable with DrawableCompat, then tints and returns the wrapped drawable.
 */
package app.graphics

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

fun Drawable.wrapAndTint(@ColorInt tintColor: Int) =
    DrawableCompat.wrap(this).also { DrawableCompat.setTint(it, tintColor) }
