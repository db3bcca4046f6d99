/*
 * Holds an optional MultiAdapter for an item store; getAdapter returns it only while isEnabled is
 * true, so callers that notify through getAdapter send nothing when a subclass reports disabled.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.listadapter.ItemStore
import app.listadapter.ListItem
import app.listadapter.MultiAdapter

abstract class AdapterHost<Item : ListItem<out RecyclerView.ViewHolder>> : ItemStore<Item> {

    private var adapter: MultiAdapter<Item>? = null

    open val isEnabled: Boolean get() = _isEnabled

    fun getAdapter(): MultiAdapter<Item>? =
        if (isEnabled) {
            adapter
        } else {
            null
        }

    fun setAdapter(adapter: MultiAdapter<Item>?) {
        this.adapter = adapter
    }

    private var _isEnabled = true

}
