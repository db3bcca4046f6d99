/*
 * Describes an immutable, parcelable folder in the bookmark tree and draws its icon. loadIcon
 * chooses a tint color and passes the fixed folder drawable to the image manager, which tints it
 * only when that color is non-null. The copy methods return new instances rather than changing
 * this one.
 */
package app.bookmark

import android.content.Context
import android.widget.ImageView

import app.manager.ImageManager
import app.prefs.Prefs
import com.michaelflisar.linkmanager.R
import icons.ResourceIcon
import imageloader.ImageSource
import kotlinx.parcelize.Parcelize

@Parcelize
data class Folder(
    override val id: Int = 0,
    override val parentId: Int? = null,
    override val order: Int,
    override val date: Long,
    override val label: String = "",
    val iconLabel: String = "",
    val favorite: Boolean = false,
    val hidden: Boolean = false,
    val customImageColor: Int? = null
):
    Item, ImageSource<Int>
{
    companion object {
        private val ICON_RES = R.drawable.ic_baseline_folder_24

        // the icon is only tinted if a color is given
        private fun showIcon(color: Int?, iconRes: Int, view: ImageView): Boolean {
            if (color != null) {
                // The tint is applied as a transformation inside the load request, so the drawable
                // resource itself stays uncolored.
                ImageManager.loadImage(iconRes, view) {
                    transformations(ResourceIcon(color))
                }
            } else {
                ImageManager.loadImage(iconRes, view)
            }
            // The result is true whether or not a tint was applied.
            return true
        }
    }

    override fun copyWithParentId(parentId: Int?, resetId: Boolean): Item {
        return if (resetId)
            // Resetting gives the copy the constructor's default id of 0 while it takes the new
            // parent.
            copy(id = 0, parentId = parentId)
        else copy(parentId = parentId)
    }

    override fun copyWithOrder(order: Int): Folder {
        return copy(order = order)
    }

    fun getDisplayTitle(context: Context) = Item.ItemHelpers.getDisplayTitle(this, context)

    // === ImageSource ===

    fun loadIcon(iv: ImageView): Boolean {
        // The folder's own color wins; only when it is null does the color from preferences apply.
        showIcon(customImageColor ?: Prefs.folderIconColor, getPlaceholder(iv.context), iv)
        return true
    }

    /**
     * Returns the same drawable for every folder, whatever the context.
     */
    override fun getPlaceholder(context: Context) = ICON_RES
}
