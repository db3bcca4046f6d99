/*
 * Holds the parent and position that an adapter assigns through setParent and setPosition, and
 * exposes them through plain getters. Item lookup falls through to the default getItem of
 * ItemAdapter.
 */
package adapter

import androidx.recyclerview.widget.RecyclerView

abstract class AbstractAdapterItem<Item : ListItem<out RecyclerView.ViewHolder>> : ItemAdapter<Item> {

    private var parent: AdapterParent<Item>? = null
    /**
     * Stays -1 until setPosition is first called.
     */
    private var position: Int = -1

    fun getParent(): AdapterParent<Item>? {
        return parent
    }

    fun getPosition(): Int {
        return position
    }

    override fun setPosition(position: Int) {
        this.position = position
    }

    override fun getItem(position: Int): Item {
        return super<ItemAdapter>.getItem(position)
    }

    override fun setParent(parent: AdapterParent<Item>?) {
        this.parent = parent
    }
}
