package imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.manager.ImageManager
import h3.h_2

interface ImageSource<T> {
    suspend fun loadFallback(
        context: Context,
        callback: ((h_2.a_2) -> Unit)?
    ): Drawable? = ImageManager.loadDrawable(getPlaceholder(context), context, callback)

    /**
     * Defaults to null, which is still passed to ImageManager by loadFallback and
     * displayPlaceholder.
     */
    fun getPlaceholder(context: Context): T? = null
    fun getImage(context: Context): T
    suspend fun loadDrawable(
        context: Context,
        callback: ((h_2.a_2) -> Unit)?
    ): Drawable? = ImageManager.loadDrawable(getImage(context), context, callback)

    /**
     * Resolves the image with the view's own context.
     */
    fun displayImage(iv: ImageView): Boolean = ImageManager.load(getImage(iv.context), iv)

    fun displayPlaceholder(iv: ImageView): Boolean = ImageManager.load(getPlaceholder(iv.context), iv)
}
