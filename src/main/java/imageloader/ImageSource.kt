/*
 * Supplies an image and a placeholder, both null by default, and loads either one through
 * ImageManager: the suspending calls return a Drawable, and the display calls load into an
 * ImageView and return ImageManager's Boolean.
 */
package imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.manager.ImageManager
import coil.request.ImageRequest

interface ImageSource<T> {
    /**
     * A null callback becomes an empty lambda, so ImageManager always receives one; loadDrawable
     * does the same.
     */
    suspend fun loadFallback(
        context: Context,
        callback: ((ImageRequest.Builder) -> Unit)?
    ): Drawable? = ImageManager.loadImageAsync(getPlaceholder(context), context, callback ?: {})

    fun getPlaceholder(context: Context): T? = null
    fun getImage(context: Context): T? = null
    suspend fun loadDrawable(
        context: Context,
        callback: ((ImageRequest.Builder) -> Unit)?
    ): Drawable? = ImageManager.loadImageAsync(getImage(context), context, callback ?: {})

    fun displayImage(iv: ImageView): Boolean = ImageManager.loadImage(getImage(iv.context), iv)

    fun displayPlaceholder(iv: ImageView): Boolean = ImageManager.loadImage(getPlaceholder(iv.context), iv)
}
