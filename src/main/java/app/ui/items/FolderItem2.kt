/*
 * Turns a Folder into a selectable list row. The row holds the Folder and its counts, and the view
 * holder reads them through getters to fill the label, the subfolder text, the icon, the favorite
 * star and a count badge. unbindView clears those same views so a recycled row shows nothing
 * stale. FolderClickEvent attaches only to the row's more button and passes each click to the
 * lambda given at construction.
 */
package app.ui.items

import adapter.ItemAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.BaseItem
import app.bookmark.Folder
import app.binding.ItemLinkInfoBinding
import holder.BaseViewHolder
import icon.IconType
import imageloader.ImageItem
import app.links.ViewHelper
import listeners.ClickHook
import app.manager.ImageManager
import com.michaelflisar.linkmanager.R
import select.SelectableItem

class FolderItem2 : BaseItem<FolderItem2.FolderViewHolder>(), ImageItem<Folder, FolderItem2.FolderViewHolder>, SelectableItem {

    lateinit var data: Folder
    private var subfolderCount = 0
    private var fileCount = 0
    private var listener: imageloader.ImageItem.ItemState? = null
    private var idRes = 0
    private var layoutRes = 0
    private var selectable = false

    /**
     * Computed on first read and then kept; setIdentifier below ignores any value, so the id
     * cannot be replaced from outside.
     */
    override val identifier: Long by lazy { ViewHelper.getItemId(this) }

    override fun getType() = idRes
    override fun isSelectable() = selectable
    override fun setIdentifier(id: Long) {}
    override fun getLayoutRes() = layoutRes

    override fun getState() = listener
    fun getFileCount() = fileCount
    fun getSubfolderCount() = subfolderCount

    override fun getItem() = data
    override fun createViewHolder(v: View) = FolderViewHolder(v)

    class FolderViewHolder(view: View) : BaseViewHolder<FolderItem2>(view) {

        private val binding = ItemLinkInfoBinding.bind(view)

        override fun bindView(item: FolderItem2, payloads: List<Any>) {
            // When handlePayloads returns true, the full rebind below is skipped.
            if (handlePayloads(item, payloads, binding.root, binding.ivMore)) return

            binding.tvLabel.text = item.getItem().getDisplayTitle(binding.root.context)
            // Shows the subfolder count with a fixed German suffix, e.g. 3 gives "3 Unterordner".
            binding.tvInfo.text = item.getSubfolderCount().toString() + " Unterordner"
            item.getItem().loadIcon(binding.ivIcon)

            // INVISIBLE rather than GONE keeps the star's space, so labels line up whether or not
            // the folder is a favorite.
            binding.ivFavorite.visibility = if (item.getItem().isFavorite) View.VISIBLE else View.INVISIBLE
            // unbindView clears the star, so a recycled row gets it back here.
            binding.ivFavorite.setImageResource(R.drawable.ic_baseline_star_24)

            // The file count is drawn into an icon drawable instead of shown as text, and that
            // drawable goes into ivInfo.
            val d = ViewHelper.createIcon(binding.root.context, item.getFileCount().toString(), IconType.FolderCount)
            binding.ivInfo.setImageDrawable(d)

            binding.root.setChecked(item.isSelected())
        }

        override fun unbindView(item: FolderItem2) {
            binding.tvLabel.text = null
            binding.tvInfo.text = null
            ImageManager.clearImages(binding.ivIcon)
            binding.ivFavorite.setImageDrawable(null)
            binding.ivInfo.setImageDrawable(null)
        }

        fun getBinding() = binding
    }

    class FolderClickEvent(private val clickHandler: (v: View?, position: Int, fastAdapter: ItemAdapter<FolderItem2>, item: FolderItem2) -> Unit) : ClickHook<FolderItem2>() {
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            // Only folder rows get a click target, their more button; for any other holder, null
            // means no listener is attached.
            return if (viewHolder is FolderViewHolder) viewHolder.getBinding().ivMore else null
        }

        override fun onClick(v: View, position: Int, fastAdapter: ItemAdapter<FolderItem2>, item: FolderItem2) {
            clickHandler.invoke(v, position, fastAdapter, item)
        }
    }
}
