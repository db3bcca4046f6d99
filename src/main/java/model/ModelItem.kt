package model

import androidx.recyclerview.widget.RecyclerView
import app.bookmark.Folder
import app.bookmark.Link
import app.bookmark.Separator
import app.sort.ItemsResult
import app.ui.items.FolderItem
import app.ui.items.LinkItem
import app.ui.items.SeparatorItem
import com.mikepenz.fastadapter.IItem

/**
 * A row of the main list that shows one stored item ([model]); [listener] tells it whether the list is in
 * selection mode.
 */
interface ModelItem<M : app.bookmark.Item, VH : RecyclerView.ViewHolder> : IItem<VH> {
    val model: M
    val listener: Listener?

    interface Listener {
        val isSelectionMode: Boolean
    }

    /**
     * Makes the rows of a listing; all of them share its selection mode.
     */
    class Builder : Listener {

        /**
         * One flag shared by every row this builder makes. Rows read it through the listener, so a
         * change reaches them without a rebuild.
         */
        override var isSelectionMode = false
            private set

        fun setSelectionMode(enabled: Boolean) {
            isSelectionMode = enabled
        }

        fun build(result: ItemsResult): List<IItem<*>> = result.items.map {
            when (it) {
                is Folder -> FolderItem(it, result.linkCounts[it.id] ?: 0, result.items.size, this)
                is Link -> LinkItem(it, this)
                is Separator -> SeparatorItem(it, this)
            }
        }
    }
}
