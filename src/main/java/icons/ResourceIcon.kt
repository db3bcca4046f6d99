package icons

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import androidx.annotation.ColorInt
import coil.size.Size
import coil.transform.Transformation

/**
 * Paints a loaded icon resource in one colour (e.g. a folder's own colour), keeping its shape.
 */
class ResourceIcon(@ColorInt private val color: Int) : Transformation {

    /**
     * The colour is part of the key, so icons in different colours are not served the same cached
     * bitmap.
     */
    override val cacheKey: String = "${ResourceIcon::class.java.name}-$color"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val output = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // Drawn first, so SRC_IN has the icon's alpha to keep.
        canvas.drawBitmap(input, 0f, 0f, Paint())
        // keeps the icon's shape (its alpha) and paints it in the colour
        canvas.drawColor(color, PorterDuff.Mode.SRC_IN)
        return output
    }
}
