/*
 * Presents a bookmark folder in either a list or a grid layout, chosen by whether the listGridSize
 * preference equals 1. The item reports a view type and a layout that both follow that preference.
 * getViewHolder then picks the holder class by type, and each holder maps its own binding's views
 * onto the shared abstract members. FolderBaseViewHolder fills those members from the Folder model
 * on bind and clears them on unbind. FolderClickEvent routes taps on the more icon to a supplied
 * handler.
 */
package app.ui.items

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.FileItemBinding
import app.binding.ItemDescriptionCardBinding
import app.bookmark.Folder
import app.links.ViewHelper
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
import app.core.isDarkColor
import viewholder.BaseViewHolder

class FolderItem(
    override val model: Folder,
    val position: Int,
    val total: Int,
    override val listener: ModelItem.Listener?
) : AbstractItem<FolderItem.FolderBaseViewHolder<ViewBinding>>(), ModelItem<Folder, FolderItem.FolderBaseViewHolder<ViewBinding>>, IDraggable {

    private val itemId = R.id.fa_folder_item
    private val itemIdGrid = R.id.fa_folder_item_grid
    private val layoutId = R.layout.item_folder
    private val layoutIdGrid = R.layout.item_folder_grid
    private val draggable = true
    /**
     * Evaluated once per instance, so identifier stays stable across reads, and the identifier
     * setter ignores assignments.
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
     * type yields only itemId or itemIdGrid, and layoutRes reads the same preference, so the
     * inflated layout matches the binding chosen here. For example, a value of 1 pairs item_folder
     * with FileItemBinding.
     */
    override fun getViewHolder(v: View) : FolderBaseViewHolder<ViewBinding> {
        return when (type) {
            itemId -> FolderListViewHolder(FileItemBinding.bind(v))
            itemIdGrid -> FolderGridViewHolder(ItemDescriptionCardBinding.bind(v))
            else -> throw RuntimeException("Type not handled!")
        }
    }

    private fun computeId() = lazyId

    class FolderListViewHolder(binding: FileItemBinding) : FolderBaseViewHolder<FileItemBinding>(binding) {
        override val card = binding.root
        override val moreIcon = binding.moreIcon
        override val label = binding.labelText
        override val subtitle = binding.imageText
        override val details = binding.descriptionText
        override val imageIcon = binding.imageIcon
        override val hiddenIcon = binding.hiddenIcon

        init {
            resetCard()
        }
    }

    class FolderGridViewHolder(binding: ItemDescriptionCardBinding) : FolderBaseViewHolder<ItemDescriptionCardBinding>(binding) {
        override val card = binding.root
        override val moreIcon = binding.ivMore
        override val label = binding.tvLabel
        override val subtitle = binding.tvImage
        override val details = binding.tvDescription
        override val imageIcon = binding.ivImage
        override val hiddenIcon = binding.ivHidden

        init {
            resetCard()
        }
    }

    abstract class FolderBaseViewHolder<out B: ViewBinding>(private val binding: B) : BaseViewHolder<FolderItem>(binding.root) {

        abstract val hiddenIcon: ImageView
        abstract val imageIcon: ImageView
        abstract val moreIcon: ImageView
        abstract val card: MaterialCardView
        abstract val details: TextView
        abstract val subtitle: TextView
        abstract val label: TextView

        override fun bindView(item: FolderItem, payloads: List<Any>) {

            // When isPayloadOnly returns true, the full bind below is skipped and texts and images
            // stay as they are.
            if (isPayloadOnly(item, payloads, card, moreIcon)) return
            ViewStyler.applyStyle(label, details, imageIcon)

            val folder = item.model
            label.text = folder.getDisplayTitle(binding.root.context)
            subtitle.text = folder.iconLabel
            // Fills the folder_details string with the position and total passed in at
            // construction.
            details.text = binding.root.context.getString(R.string.folder_details, item.position, item.total)
            folder.loadIcon(imageIcon)
            // A custom image color decides by its darkness; without one, the theme decides.
            // Example: no custom color in a light theme gives false, so the subtitle is black; a
            // dark custom color gives white.
            val lighTextColor = folder.customImageColor?.let { isDarkColor(it) } ?: !Prefs.theme.value.isLightTheme(binding.root.context)
            subtitle.setTextColor(if (lighTextColor) Color.WHITE else Color.BLACK)
            card.isChecked = item.isSelected
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
            // between hidden and shown folders.
            hiddenIcon.visibility = if (folder.hidden) View.VISIBLE else View.INVISIBLE
        }

        /**
         * Called from each subclass's init, after that subclass has assigned card. In the base
         * init, the abstract card would not be initialized yet.
         */
        fun resetCard() {
            card.setCardBackgroundColor(Color.TRANSPARENT)
            card.cardElevation = 0f
        }

        /**
         * Clears texts and images so a recycled holder shows nothing from its previous folder
         * until it is rebound.
         */
        override fun unbindView(item: FolderItem) {
            label.text = null
            subtitle.text = null
            details.text = null
            ImageManager.clearImages(imageIcon)
        }
    }

    class FolderClickEvent(private val clickHandler: (v: View, pos: Int, fa: FastAdapter<FolderItem>, item: FolderItem) -> Unit) : ClickEventHook<FolderItem>() {

        /**
         * Hooks only the more icon of folder holders; returning null for any other holder leaves
         * it without a listener.
         */
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            return if (viewHolder is FolderBaseViewHolder<*>) {
                return viewHolder.moreIcon
            } else null
        }

        /**
         * Passes the click unchanged to the handler given at construction.
         */
        override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<FolderItem>, item: FolderItem) {
            clickHandler(v, position, fastAdapter, item)
        }
    }
}
