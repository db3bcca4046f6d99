/*
 * Offers IDENTITY, a shared function returning its list item unchanged, exposed as a static field
 * for Java callers.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.listadapter.ListItem

interface ItemDefaults {

    companion object {
        @JvmField
        val IDENTITY: (ListItem<out RecyclerView.ViewHolder>) -> ListItem<out RecyclerView.ViewHolder> = { it }
    }

}
