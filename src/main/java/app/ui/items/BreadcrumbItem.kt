/*
 * Shows one breadcrumb label, drawn bold in the primary color when selected and in normal
 * secondary-colored text otherwise, with an identifier derived from its depth.
 */
package app.ui.items

import android.graphics.Typeface
import android.view.View
import app.binding.TextItemBinding
import com.michaelflisar.linkmanager.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import app.core.getColorAttr

class BreadcrumbItem(val depth: Int, private val text: String, private val selected: Boolean) : AbstractItem<BreadcrumbItem.BreadcrumbViewHolder>() {

    private val itemId = R.id.fa_breadcrumb_item
    private val layoutId =R.layout.item_breadcrumb

    // id
    override val type: Int
        get() = itemId
    /**
     * Crumbs get odd ids and BreadcrumbSeparatorItem gets even ones, so the two never collide:
     * depth 0 gives 1, depth 2 gives 5. The setter throws away any assigned value.
     */
    override var identifier: Long
        get() = (depth * 2 + 1).toLong()
        set(value) {}

    // create view holder / layout
    override val layoutRes: Int
        get() = layoutId
    override fun getViewHolder(v: View) = BreadcrumbViewHolder(v)

    class BreadcrumbViewHolder(view: View) : FastAdapter.ViewHolder<BreadcrumbItem>(view) {

        private val binding = TextItemBinding.bind(view)

        override fun bindView(item: BreadcrumbItem, payloads: List<Any>) {
            // The selected crumb takes the theme's colorPrimary; the others take the platform's
            // secondary text color.
            binding.text.setTextColor(binding.root.context.getColorAttr(
                if (item.selected)
                    R.attr.colorPrimary
                else
                    android.R.attr.textColorSecondary
            ))
            binding.text.setTypeface(null, if (item.selected) Typeface.BOLD else Typeface.NORMAL)
            binding.text.text = item.text
        }

        override fun unbindView(item: BreadcrumbItem) {
            // Only the text is cleared; color and typeface are set again on every bind, so a
            // recycled holder cannot keep a stale style.
            binding.text.text = null
        }
    }
}
