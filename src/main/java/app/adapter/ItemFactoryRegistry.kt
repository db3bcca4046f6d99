/*
 * Maps integer view types to view holder factories in a SparseArray, keeping the first factory
 * registered for each type.
 */
package app.adapter

import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import app.listadapter.FactoryCache
import app.listadapter.ViewHolderFactory

class ItemFactoryRegistry<ItemVHFactory : ViewHolderFactory<out RecyclerView.ViewHolder>> : FactoryCache<ItemVHFactory> {

    /**
     * A duplicate type returns false and leaves the existing factory in place, so a later
     * registration never replaces an earlier one.
     */
    override fun register(type: Int, item: ItemVHFactory): Boolean {
        return if (typeInstances.indexOfKey(type) < 0) {
            typeInstances.put(type, item)
            true
        } else {
            false
        }
    }

    /**
     * indexOfKey is negative when the key is absent.
     */
    override fun hasType(type: Int) = typeInstances.indexOfKey(type) >= 0

    override fun get(type: Int): ItemVHFactory = typeInstances.get(type)

    private val typeInstances = SparseArray<ItemVHFactory>()

}
