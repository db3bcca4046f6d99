/*
 * Stores one section's items in a mutable list and reports each change to the host's adapter when
 * one is set and enabled. Positions passed in are adapter-wide: offsetAdjustment turns them into
 * list indexes, while notifications use the adapter-wide values.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.listadapter.AdapterNotifier
import app.listadapter.ListItem

open class ItemList<Item : ListItem<out RecyclerView.ViewHolder>>(
    private var _items: MutableList<Item> = ArrayList(),
) : AdapterHost<Item>() {

    override val items: MutableList<Item> get() = _items

    override fun get(index: Int) = items[index]

    override fun size() = items.size

    override fun setNewList(items: List<Item>, preItemCount: Int, callback: AdapterNotifier?) {
        val newCount = items.size
        // Read before the list is cleared, so the notifier receives the previous size.
        val oldCount = this.items.size

        val oldList = this.items
        // When the caller passes the backing list itself, it is left untouched and only the
        // notification runs; clearing it first and then copying it onto itself would empty it.
        if (items !== oldList) {
            if (oldList.isNotEmpty()) {
                this.items.clear()
            }

            this.items.addAll(items)
        }

        // Without a callback, AdapterNotifier.DEFAULT is used.
        getAdapter()?.let { (callback ?: AdapterNotifier.DEFAULT).notifyChanged(it, newCount, oldCount, preItemCount) }
    }

    override fun move(fromPosition: Int, toPosition: Int, offsetAdjustment: Int) {
        // Example: with offsetAdjustment 3, moving from 5 to 7 removes list index 2 and reinserts
        // the item at index 4.
        val item = items[fromPosition - offsetAdjustment]
        items.removeAt(fromPosition - offsetAdjustment)
        items.add(toPosition - offsetAdjustment, item)

        getAdapter()?.notifyAdapterItemMoved(fromPosition, toPosition)
    }

    override fun remove(position: Int, offsetAdjustment: Int) {
        items.removeAt(position - offsetAdjustment)

        getAdapter()?.notifyAdapterItemRemoved(position)
    }

    override fun clear(position: Int) {
        val count = items.size
        items.clear()

        // The removed range starts at the given adapter position and spans the size the list had
        // before clearing.
        getAdapter()?.notifyAdapterItemRangeRemoved(position, count)
    }

}
