/*
 * Pairs a list item with a view binder and a mutable flag that records whether it has loaded.
 */
package imageloader

import androidx.recyclerview.widget.RecyclerView
import binder.ViewBinder
import items.ListItem

interface ImageItem<Item : ListItem, VH : RecyclerView.ViewHolder?> : ViewBinder<VH?> {
    val item: Item?
    val state: ItemState?

    class ItemState {
        var loaded: Boolean = false
    }
}
