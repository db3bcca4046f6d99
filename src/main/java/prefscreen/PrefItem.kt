package prefscreen

import android.os.Parcelable
import android.widget.ImageView
import app.text.TextResource

/**
 * Parcelable list item with a Long id, optional start and end icons, and its own icon binding.
 */
interface PrefItem : Parcelable {
    val id: Long
    val startIcon: TextResource?
    fun bindIcon(icon: ImageView?): Boolean
    val endIcon: TextResource?
}
