/*
 * Holds an immutable, parcelable bookmark with its URL, note, favorite flag, preferred browser and
 * fetched page metadata. openInBrowser normalizes the URL and fires a view intent aimed at the
 * link's own browser, or else at the default browser from preferences. getImage and getPlaceholder
 * turn the metadata icon and image strings into URIs. The favorite field is private and is reached
 * only through isFavorite and copyWithFavorite.
 */
package app.bookmark

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable

import app.prefs.Prefs
import app.state.normalizeUrl
import com.michaelflisar.linkmanager.features.internet.MetaDataFetcher
import imageloader.ImageSource
import kotlinx.parcelize.Parcelize

@Parcelize
data class Link(
    override val id : Int = 0,
    override val parentId : Int? = null,
    override val order : Int,
    override val date : Long,
    val url : String,
    override val label : String = "",
    val note: String = "",
    private val favorite: Boolean = false,
    val customBrowser: String = "",
    val metaData: MetaData? = null
):
    Item,
    ImageSource<Uri>,
    Favoritable
{

    companion object {}

    // Empty strings mean a value is absent, which is how hasImage and the link's image getters
    // treat them.
    @Parcelize
    data class MetaData(
        val state: MetaDataFetcher.FetchStatus,
        val icon: String = "",
        val image: String = "",
        val title: String = "",
        val description: String = "",
        val author: String = "",
        val type: String = "",
        val twitterCreator: String = ""
    ) : Parcelable {
        companion object {}
        val hasImage : Boolean
            get() = icon.isNotEmpty() || image.isNotEmpty()
    }

    override val isFavorite: Boolean
        get() = favorite

    // Resetting sets the id to the constructor default of 0 in the copy.
    override fun copyWithParentId(parentId: Int?, resetId : Boolean): Item {
        return if (resetId)
            copy(id = 0, parentId = parentId)
        else
            copy(parentId = parentId)
    }

    // Normalized again on every access, not cached.
    val normalizedUrl: String
        get() = url.normalizeUrl()

    fun openInBrowser(context: Context) {
        // An empty customBrowser becomes null so the default browser from preferences is used
        // instead. For example, with customBrowser "" and a default of "", packageName is "".
        val packageName = customBrowser.ifEmpty { null }
            ?: Prefs.defaultBrowser.value
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(normalizedUrl)
            // With an empty package name no package is set, so the system picks the handler for
            // the URL.
            if (packageName.isNotEmpty())
                this.setPackage(packageName)
        }
        context.startActivity(intent)
    }

    override fun copyWithFavorite(favorite: Boolean): Link {
        return copy(favorite = favorite)
    }

    override fun copyWithOrder(order: Int): Link {
        return copy(order = order)
    }

    fun getDisplayTitle(context: Context) = Item.ItemHelpers.getDisplayTitle(this, context)

    // === ImageSource ===

    override fun getImage(context: Context): Uri? {
        // Both a missing metaData and an empty icon give null.
        return metaData?.icon?.let {
            if (it.isEmpty()) null else Uri.parse(it.normalizeUrl())
        }
    }

    // The placeholder comes from the metadata image, not the icon, with the same null rules as
    // getImage.
    override fun getPlaceholder(context: Context): Uri? {
        return metaData?.image?.let {
            if (it.isEmpty()) null else Uri.parse(it.normalizeUrl())
        }
    }
}
