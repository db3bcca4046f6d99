/*
 * Presents a bookmark link in a list or grid layout, picked by whether the listGridSize preference
 * equals 1, with view type, layout and holder class all following that choice. The two holder
 * subclasses only map their binding's views onto LinkBaseViewHolder's members. That base holder
 * binds title, URL, image, icon and favorite marker from the Link model and clears them on unbind.
 * LinkClickEvent forwards taps on the more icon to a supplied handler.
 */
package app.ui.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.ItemLinkBarrierBinding
import app.binding.ItemLinkCardBinding
import app.bookmark.Link
import app.links.ViewHelper
import icons.LinkIconType
import app.manager.ImageManager
import app.prefs.Prefs
import com.google.android.material.card.MaterialCardView
import com.michaelflisar.linkmanager.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.drag.IDraggable
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.fastadapter.listeners.ClickEventHook
import model.ModelItem
import ui.manager.ViewStyler
import viewholder.BaseViewHolder

class LinkItem(
    override val model: Link,
    override val listener: ModelItem.Listener?
) : AbstractItem<LinkItem.LinkBaseViewHolder<ViewBinding>>(), ModelItem<Link, LinkItem.LinkBaseViewHolder<ViewBinding>>, IDraggable {

    private val itemId = R.id.fa_link_item
    private val itemIdGrid = R.id.fa_link_item_grid
    private val layoutId = R.layout.item_link
    private val layoutIdGrid = R.layout.item_link_grid
    private val draggable = true
    /**
     * Computed once per instance, so identifier returns the same value on every read; assignments
     * to identifier are ignored.
     */
    private val lazyId : Long by lazy { ViewHelper.getItemId(this) }

    // id
    override val type: Int
        get() = if (Prefs.listGridSize.value == 1) itemId else itemIdGrid
    override var identifier: Long
        get() = computeId()
        set(value) {}

    override val isDraggable: Boolean
        get() = draggable

    // create view holder / layout
    override val layoutRes: Int
        get() = if (Prefs.listGridSize.value == 1) layoutId else layoutIdGrid
    /**
     * Relies on type and layoutRes reading the same preference. A value of 1 inflates item_link
     * and binds ItemLinkCardBinding; any other value uses item_link_grid with
     * ItemLinkBarrierBinding.
     */
    override fun getViewHolder(v: View) : LinkBaseViewHolder<ViewBinding> {
        return when (type){
            itemId -> LinkListViewHolder(ItemLinkCardBinding.bind(v))
            itemIdGrid -> LinkGridViewHolder(ItemLinkBarrierBinding.bind(v))
            else -> throw RuntimeException("Type not handled!")
        }
    }

    private fun computeId() = lazyId

    class LinkListViewHolder(binding: ItemLinkCardBinding) : LinkBaseViewHolder<ItemLinkCardBinding>(binding) {
        override val card = binding.root
        override val moreIcon = binding.ivMore
        override val label = binding.tvLabel
        override val link = binding.tvLink
        override val image = binding.ivImage
        override val icon = binding.ivIcon
        override val favoriteIcon = binding.ivFavorite
    }

    class LinkGridViewHolder(binding: ItemLinkBarrierBinding) : LinkBaseViewHolder<ItemLinkBarrierBinding>(binding) {
        override val card = binding.root
        override val moreIcon = binding.ivMore
        override val label = binding.tvLabel
        override val link = binding.tvLink
        override val image = binding.ivImage
        override val icon = binding.ivIcon
        override val favoriteIcon = binding.ivFavorite
    }

    abstract class LinkBaseViewHolder<out B: ViewBinding>(private val binding: B) : BaseViewHolder<LinkItem>(binding.root) {

        abstract val favoriteIcon: ImageView
        abstract val icon: ImageView
        abstract val image: ImageView
        abstract val moreIcon: ImageView
        abstract val card: MaterialCardView
        abstract val label: TextView
        abstract val link: TextView

        override fun bindView(item: LinkItem, payloads: List<Any>) {

            // A true result from isPayloadOnly ends the bind here, before any text or image is
            // set.
            if (isPayloadOnly(item, payloads, card, moreIcon)) return
            ViewStyler.applyLabelStyle(label, link, image, icon)

            // This local link shadows the TextView property of the same name, which is why the
            // next line writes through this.link.
            val link = item.model
            label.text = link.getDisplayTitle(card.context)
            this.link.text = link.url
            // When displayPlaceholder fills image, the link is also displayed in icon. Otherwise the
            // link is shown in image.
            if (link.displayPlaceholder(image)) {
                link.displayImage(icon)
            } else if (!link.displayImage(image)) {
                // Without any metadata image the link shows a text icon with its first letter.
                image.setImageDrawable(ViewHelper.createIcon(card.context, link.label.take(1), LinkIconType.Icon))
            }
            // INVISIBLE keeps the favorite icon's space reserved for links that are not favorites.
            favoriteIcon.visibility = if (link.isFavorite) View.VISIBLE else View.INVISIBLE
        }

        /**
         * Clears both image views through ImageManager along with the texts, so a recycled holder
         * keeps nothing from the previous link.
         */
        override fun unbindView(item: LinkItem) {
            label.text = null
            link.text = null
            ImageManager.clearImages(image, icon)
        }
    }

    class LinkClickEvent(private val clickHandler: (v: View, pos: Int, fa: FastAdapter<LinkItem>, item: LinkItem) -> Unit) : ClickEventHook<LinkItem>() {

        /**
         * Hooks only the more icon of link holders; other holders return null and get no listener.
         */
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return if (viewHolder is LinkBaseViewHolder<*>) {
                return viewHolder.moreIcon
            } else null
        }

        /**
         * Passes the click unchanged to the handler given at construction.
         */
        override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<LinkItem>, item: LinkItem) {
            clickHandler(v, position, fastAdapter, item)
        }
    }
}
