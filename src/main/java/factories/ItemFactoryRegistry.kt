/*
 * Keeps one factory per extension class, keyed by each factory's itemClass; register replaces any
 * earlier factory for that class, and createItem returns null when none is registered.
 */
package factories

import androidx.recyclerview.widget.RecyclerView

import recycler.AdapterExtension
import recycler.AdapterItem
import recycler.FastAdapter

import java.util.LinkedHashMap

object ItemFactoryRegistry {
  private val factories =
      LinkedHashMap<Class<out AdapterExtension<out AdapterItem<out RecyclerView.ViewHolder>>>, ItemFactory<*>>()

  fun createItem(
      fastAdapter: FastAdapter<out AdapterItem<out RecyclerView.ViewHolder>>,
      clazz: Class<out AdapterExtension<out AdapterItem<out RecyclerView.ViewHolder>>>
  ) = factories[clazz]?.create(fastAdapter)

  fun register(factory: ItemFactory<*>) {
    factories[factory.itemClass] = factory
  }
}
