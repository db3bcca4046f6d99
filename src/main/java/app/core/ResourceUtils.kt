/*
 * Helpers for reading theme colors, converting dp to pixels and formatting file sizes.
 */
package app.core

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import theme.ThemeColors

@ColorInt
fun Context.getColorAttr(@AttrRes attrId: Int): Int {
    // Black is passed as the fallback color.
    return ThemeColors.getColor(this, attrId, Color.BLACK)
}

fun dpToPx(dp: Int): Int =
    (dp * Resources.getSystem().displayMetrics.density).toInt()

fun formatFileSize(size: Long): String {
    return FileSizeFormatter.formatSize(size)
}
