package app.sort

import android.os.Parcelable
import app.bookmark.Item
import kotlinx.parcelize.Parcelize

/**
 * The items that the delete confirmation dialog asks about.
 */
@Parcelize
data class DeleteData(val items: List<Item>) : Parcelable
