/*
 * Describes a list entry that shows an ad banner. It supplies a fixed view type and layout, plus a
 * per-instance identifier. Its view holder passes the bound ad view to AdHelper.load and then
 * calls d() on it on bind, and calls c() on it on unbind.
 */
package app.ui.items

import android.view.View
import ads.AdHelper
import app.binding.AdItemBinding
import app.links.ViewHelper
import com.michaelflisar.linkmanager.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

class AdItem(val depth: Int) : AbstractItem<AdItem.AdViewHolder>() {


    private val itemId = R.id.fa_ad_item
    private val layoutId =R.layout.item_ad_banner
    /**
     * Computed on first access and then reused, so every read of identifier on this instance
     * returns the same value; assignments to identifier are discarded.
     */
    private val lazyId : Long by lazy { ViewHelper.getItemId(this) }

    // id
    override val type: Int
        get() = itemId
    override var identifier: Long
        get() = computeId()
        set(value) {}

    override var isSelectable: Boolean
        get() = false
        set(value) {}

    // create view holder / layout
    override val layoutRes: Int
        get() = layoutId
    override fun getViewHolder(v: View) = AdViewHolder(v)

    private fun computeId() = lazyId

    class AdViewHolder(view: View) : FastAdapter.ViewHolder<AdItem>(view) {

        private val binding = AdItemBinding.bind(view)

        override fun bindView(item: AdItem, payloads: List<Any>) {
            AdHelper.load(binding.adView)
            binding.adView.d()
        }

        override fun unbindView(item: AdItem) {
            binding.adView.c()
        }
    }
}
