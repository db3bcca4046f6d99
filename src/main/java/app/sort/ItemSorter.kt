package app.sort

import android.os.Parcelable
import app.bookmark.Folder
import app.bookmark.Item
import com.michaelflisar.linkmanager.R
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

    /**
     * Folders first if [foldersFirst], then by [field] in [direction]; ties keep their order.
     */
    fun sort(items: List<Item>): List<Item> {
        val byField: Comparator<Item> = when (field) {
            // lowercase() uses the root locale. Without ignoreCase, order is by char code, so
            // "Zeta" sorts before "apple".
            SortField.Label -> if (ignoreCase) compareBy { it.label.lowercase() } else compareBy { it.label }
            SortField.Date -> compareBy { it.date }
        }
        // Only the field order is reversed, so with foldersFirst the folders still lead in Desc.
        val directed = if (direction == SortDirection.Desc) byField.reversed() else byField
        // false sorts before true, so folders come first. sortedWith is stable, so ties keep their
        // input order.
        return items.sortedWith(if (foldersFirst) compareBy<Item> { it !is Folder }.then(directed) else directed)
    }

    /** [label]: the name the sort dialog shows. */
    enum class SortField(val label: Int) {
        Label(R.string.sort_field_label),
        Date(R.string.sort_field_date)
    }

    /** [buttonId]: the sort dialog's toggle button of the direction. */
    enum class SortDirection(val buttonId: Int) {
        Asc(R.id.btAsc),
        Desc(R.id.btDesc)
    }

    companion object {
        /** The stored order of a folder's items. */
        fun sortAll(items: List<Item>): List<Item> = items.sortedBy { it.order }
    }
}
