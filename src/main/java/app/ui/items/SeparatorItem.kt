/*
 * Shows a Separator as a flat list row. The view holder drops the card's background and shadow
 * once at creation, writes a caption taken from the model on each bind, and clears it on unbind.
 * SeparatorClickEvent hooks only the row's more button and forwards clicks to the given lambda.
 */
package app.ui.items

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.Separator
import com.michaelflisar.linkmanager.R
import app.binding.ItemLinkSeparatorBinding
import app.links.ViewHelper
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.fastadapter.listeners.ClickEventHook
import model.ModelItem
import viewholder.BaseViewHolder

/**
 * List row for a Separator. The listener tells the row about the list's selection mode, and every
 * instance reports the same type and layout and can be selected.
 */
class SeparatorItem(override val model: Separator, override val listener: ModelItem.Listener?) :
    AbstractItem<SeparatorItem.SeparatorViewHolder>(), ModelItem<Separator, SeparatorItem.SeparatorViewHolder> {

    private val idRes = R.id.fa_separator_item
    private val layoutId = R.layout.item_separator

    /**
     * Computed on first read and then fixed; the identifier setter below discards assigned values,
     * so the adapter always sees this one.
     */
    private val lazyId: Long by lazy { ViewHelper.getItemId(this) }
    override var identifier: Long
        get() = lazyId
        set(value) {}

    override val type: Int
        get() = idRes
    override val layoutRes: Int
        get() = layoutId

    override fun getViewHolder(v: View) = SeparatorViewHolder(ItemLinkSeparatorBinding.bind(v))


    class SeparatorViewHolder(private val binding: ItemLinkSeparatorBinding) : BaseViewHolder<SeparatorItem>(binding.root) {

        // Runs once per holder, not per bind; a transparent color and zero elevation leave the
        // card with no visible box or shadow.
        init {
            binding.root.setCardBackgroundColor(Color.TRANSPARENT)
            binding.root.cardElevation = 0f
        }

        override fun bindView(item: SeparatorItem, payloads: List<Any>) {
            // When isPayloadOnly reports the payloads as handled, the full rebind below is
            // skipped.
            if (isPayloadOnly(item, payloads, binding.root, binding.ivMore)) return

            var caption = item.model.describe(binding.root.context)
            // Two spaces go after the description only when the label is non-empty, e.g. a label
            // of "Work" yields the described text followed by "  ", while an empty label yields
            // the text alone.
            if (item.model.label.length > 0)
                caption += "  "
            binding.tvLabel.text = caption
        }

        override fun unbindView(item: SeparatorItem) {
            binding.tvLabel.text = null
        }

        fun getBinding() = binding
    }

    class SeparatorClickEvent(private val clickHandler: (v: View, position: Int, fastAdapter: FastAdapter<SeparatorItem>, item: SeparatorItem) -> Unit) : ClickEventHook<SeparatorItem>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return if (viewHolder is SeparatorViewHolder) viewHolder.getBinding().ivMore else null
        }

        override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<SeparatorItem>, item: SeparatorItem) {
            clickHandler.invoke(v, position, fastAdapter, item)
        }
    }
}
