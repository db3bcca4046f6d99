/*
 * Declares how an image setting value of type T is resolved, read from a PrefState, requested and
 * shown in an ImageView.
 */
package settings

import android.content.Context
import android.widget.ImageView

import loader.ImageRequest

import prefs.Setting

import prefscreen.PrefState

interface ImageHandler<T : Any> {
    fun resolve(context: Context, data: T): T
    fun fromSetting(setting: PrefState): T?
    fun buildRequest(setting: Setting<T>): ImageRequest<*>
    fun loadInto(data: T, view: ImageView)
}
