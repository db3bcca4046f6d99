/*
 * Declares a factory that builds one adapter extension for a FastAdapter and names, through
 * itemClass, the class it builds.
 */
package factories

import androidx.recyclerview.widget.RecyclerView

import recycler.AdapterExtension
import recycler.AdapterItem
import recycler.FastAdapter

interface ItemFactory<out T : AdapterExtension<out AdapterItem<out RecyclerView.ViewHolder>>> {

  val itemClass: Class<@UnsafeVariance T>

  fun create(fastAdapter: FastAdapter<out AdapterItem<out RecyclerView.ViewHolder>>): T
}
