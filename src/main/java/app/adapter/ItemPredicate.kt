/*
 * Declares a test on one item of a sub-adapter, given the item together with its position and its
 * offset position.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.listadapter.ListItem
import app.listadapter.SubAdapter

interface ItemPredicate<Item : ListItem<out RecyclerView.ViewHolder>> {

    fun matches(adapter: SubAdapter<Item>, position: Int, item: Item, offsetPosition: Int): Boolean

}
