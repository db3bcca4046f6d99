package app.sort

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How a folder's items are sorted.
 */
@Parcelize
data class ItemSorter(
    val field: SortField,
    val direction: SortDirection,
    val foldersFirst: Boolean,
    val ignoreCase: Boolean
) : Parcelable {

    enum class SortField {
        Label,
        Date
    }

    enum class SortDirection {
        Asc,
        Desc
    }
}
