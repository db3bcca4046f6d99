package app.ui.items

import adapter.ItemAdapter
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.BaseItem
import app.bookmark.Separator
import com.michaelflisar.linkmanager.R
import app.binding.ItemLinkSeparatorBinding
import holder.BaseViewHolder
import imageloader.ImageItem
import app.links.ViewHelper
import listeners.ClickHook
import select.SelectableItem

/**
 * List row for a Separator. The listener is only handed back through getState, and every instance
 * reports the same type and layout and can be selected.
 */
class SeparatorItem(private val data: Separator, private val listener: imageloader.ImageItem.ItemState?) :
    BaseItem<SeparatorItem.SeparatorViewHolder>(), ImageItem<Separator, SeparatorItem.SeparatorViewHolder>,
    SelectableItem {

    private val idRes = R.id.fa_separator_item
    private val layoutRes = R.layout.item_separator
    private val selectable = true

    /**
     * Computed once, on first access. setIdentifier ignores its argument, so an assigned id never
     * replaces this value.
     */
    override val identifier: Long by lazy { ViewHelper.getItemId(this) }

    override fun getType() = idRes
    override fun isSelectable() = selectable
    override fun setIdentifier(id: Long) {}
    override fun getLayoutRes() = layoutRes

    override fun getItem() = data
    override fun getState() = listener
    override fun createViewHolder(v: View) = SeparatorViewHolder(ItemLinkSeparatorBinding.bind(v))


    class SeparatorViewHolder(private val binding: ItemLinkSeparatorBinding) : BaseViewHolder<SeparatorItem>(binding.root) {

        init {
            // Clears the card background and shadow so the separator row does not render as a
            // raised card.
            binding.root.setCardBackgroundColor(Color.TRANSPARENT)
            binding.root.cardElevation = 0f
        }

        override fun bindView(item: SeparatorItem, payloads: List<Any>) {
            // When handlePayloads reports the payloads as handled, the full rebind below is
            // skipped.
            if (handlePayloads(item, payloads, binding.root, binding.ivMore)) return

            var caption = item.getItem().describe(binding.root.context)
            // Two spaces are appended only when the label is non-empty.
            if (item.getItem().getLabel().length > 0)
                caption += "  "
            binding.tvLabel.text = caption
        }

        override fun unbindView(item: SeparatorItem) {
            binding.tvLabel.text = null
        }

        fun getBinding() = binding
    }

    class SeparatorClickEvent(private val clickHandler: (v: View?, position: Int, fastAdapter: ItemAdapter<SeparatorItem>, item: SeparatorItem) -> Unit) : ClickHook<SeparatorItem>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            // Only separator holders get the hook, with ivMore as the click target. Other holder
            // types get null.
            return if (viewHolder is SeparatorViewHolder) viewHolder.getBinding().ivMore else null
        }

        override fun onClick(v: View, position: Int, fastAdapter: ItemAdapter<SeparatorItem>, item: SeparatorItem) {
            clickHandler.invoke(v, position, fastAdapter, item)
        }
    }
}
