/*
 * Draws the mark between breadcrumbs as a SeparatorDrawable inside an image view. It uses a theme
 * color read once per view holder and an even identifier based on depth.
 */
package app.ui.items

import android.view.View
import app.binding.ImageItemBinding
import com.michaelflisar.linkmanager.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import drawables.SeparatorDrawable
import app.core.dpToPx
import app.core.getColorAttr

class BreadcrumbSeparatorItem(private val depth: Int) : AbstractItem<BreadcrumbSeparatorItem.BreadcrumbSeparatorViewHolder>() {

    private val itemId = R.id.fa_breadcrumb_separator_item
    private val layoutId =R.layout.item_breadcrumb_separator

    // id
    override val type: Int
        get() = itemId
    /**
     * Even ids interleave with BreadcrumbItem's odd ones: depth 0 gives 0, depth 3 gives 6.
     */
    override var identifier: Long
        get() = (depth * 2).toLong()
        set(value) {}

    // create view holder / layout
    override val layoutRes: Int
        get() = layoutId
    override fun getViewHolder(v: View) = BreadcrumbSeparatorViewHolder(v)

    class BreadcrumbSeparatorViewHolder(view: View) : FastAdapter.ViewHolder<BreadcrumbSeparatorItem>(view) {

        private val binding = ImageItemBinding.bind(view)
        // Resolved from the theme once, when the holder is created, rather than on each bind.
        private val separatorColor = view.context.getColorAttr(R.attr.colorBreadcrumbSeparator)

        override fun bindView(item: BreadcrumbSeparatorItem, payloads: List<Any>) {
            // A new drawable is built on every bind, with 2 dp converted to pixels and a flag that
            // is true only at depth 0.
            binding.image.setImageDrawable(SeparatorDrawable(separatorColor, dpToPx(2), item.depth == 0))
        }

        override fun unbindView(item: BreadcrumbSeparatorItem) {
            binding.image.setImageDrawable(null)
        }
    }
}
