/*
 * Scores how dark a color is from its weighted channel brightness; alpha is ignored.
 */
package app.core

import android.graphics.Color

fun getDarkness(color: Int): Double {
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)
    // White gives about 0 and black gives 1, so the result runs from 0 to 1.
    val darkness = 1 - (0.299 * red + 0.587 * green + 0.114 * blue) / 255
    return darkness
}

fun isDarkColor(color: Int): Boolean {
    return getDarkness(color) >= 0.5
}
