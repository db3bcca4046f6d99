/*
 * Loads images with Coil, either by enqueuing a request into an ImageView or by suspending until a
 * drawable is ready. Both paths first reject data that cannot load: null, a File that does not
 * exist, or a Uri with a null or empty path. Any other non-null value goes to Coil as is.
 * clearImages disposes a view's pending request before blanking it, so a late result cannot fill
 * it again.
 */
package app.manager

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils
import java.io.File

object ImageManager {
    fun clearImages(vararg ivs: ImageView) {
        for (iv in ivs) {
            CoilUtils.dispose(iv)
            iv.setImageDrawable(null)
        }
    }

    fun loadImage(
        data: Any?,
        iv: ImageView,
        builder: ImageRequest.Builder.() -> Unit = {}
    ): Boolean {
        // For example, a missing File gives false, so the view is cleared and the method returns
        // false.
        val ok = data?.let {
            if (it is File) it.exists()
            else if (it is Uri) it.path?.isNotEmpty() ?: false
            else true
        } ?: false
        return if (ok) {
            val loader = Coil.imageLoader(iv.context)
            val request = ImageRequest.Builder(iv.context)
                .data(data)
                .target(iv)
                .also(builder)
                .build()
            loader.enqueue(request)
            // True only means the request was enqueued, not that the image loaded.
            true
        } else {
            iv.setImageDrawable(null)
            false
        }
    }

    suspend fun loadImageAsync(
        data: Any?,
        context: Context,
        builder: ImageRequest.Builder.() -> Unit
    ): Drawable? {
        val ok = data?.let {
            if (it is File) it.exists()
            else if (it is Uri) it.path?.isNotEmpty() ?: false
            else true
        } ?: false
        return if (ok) {
            val request = ImageRequest.Builder(context)
                .data(data)
                .also { builder(it) }
                .build()
            val loader = Coil.imageLoader(context)
            // Execute suspends until the request finishes. The drawable is null if Coil produced
            // none.
            loader.execute(request).drawable
        } else null
    }

}
