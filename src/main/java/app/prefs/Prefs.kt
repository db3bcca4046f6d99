package app.prefs

import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import app.bookmark.Folder
import app.setting.CutoutMode
import app.setting.DeleteMode
import app.setting.Theme
import app.sort.ItemSorter
import com.google.android.material.color.DynamicColors

object Prefs : i9.c_2(n9.a_2("prefs", true)) {

    val theme by m9.b_2(this, Theme.System, null, j9.a_2(Theme::class.java), k9.a_2.b())
    val dynamicTheme by b(false)
    val lastFolderColor by f(Color.BLUE)
    val lastChangelog by f(0)
    val showFavorites by b(false)
    val runningMetaDataFetcher by h()
    val lastSortBy by m9.b_2(this, ItemSorter.SortField.Label, null, j9.a_2(ItemSorter.SortField::class.java), k9.a_2.b())
    val lastSortDir by m9.b_2(this, ItemSorter.SortDirection.Asc, null, j9.a_2(ItemSorter.SortDirection::class.java), k9.a_2.b())
    val lastSortIgnoreCase by b(true)
    val lastSortFoldersOnTop by b(true)
    val lastShareDialogParentFolderIds by h()
    val showHiddenFolders by b(true)
    val listTitleTextSize by f(14)
    val listDescriptionTextSize by f(12)
    val listImageSize by f(48)
    val listIconSize by f(16)
    val listItemTitleLines by f(1)
    val listItemDescriptionLines by f(1)
    val listUseDefaultTextColorAsFolderIconColor by b(true)
    /**
     * Used for folder icons only when listUseDefaultTextColorAsFolderIconColor is false. See
     * folderIconColor.
     */
    val listDefaultFolderIconColor by f(Color.parseColor("#0062A1"))
    val listGridSize by f(1)

    val deleteMode by m9.b_2(this, DeleteMode.Dialog, null, j9.a_2(DeleteMode::class.java), k9.a_2.b())

    val hideBreadcrumbsOnScroll by b(false)
    val hideAppBarBottomOnScroll by b(true)
    val hideMenuItemSelect by b(false)

    val defaultBrowser by j("")
    val rememberLastSelectedFolderInShareDialog by b(true)

    val showBackArrowInNestedState by b(false)

    val copyLinkDescriptionToNote by b(false)
    val supportLinkNotes by b(false)

    val listCutoutMode by m9.b_2(this, CutoutMode.Keep, null, j9.a_2(CutoutMode::class.java), k9.a_2.b())

    val previewFolder by b(true)
    val previewLink by b(true)

    // null means the default text color is used for folder icons
    val folderIconColor: Int?
        get() = if (listUseDefaultTextColorAsFolderIconColor.value) null else listDefaultFolderIconColor.value

    /**
     * Reads the ";"-joined ids back, so "3;7" gives [3, 7]. A missing value gives an empty list.
     */
    suspend fun getShareFolderIds(): List<Int> =
        lastShareDialogParentFolderIds.value?.split(";")?.takeIf { it.isNotEmpty() }?.map { it.toInt() } ?: emptyList()

    /**
     * Folders 3 and 7 are stored as "3;7". An empty list stores null rather than an empty string.
     */
    suspend fun setShareFolderIds(list: List<Folder>) {
        lastShareDialogParentFolderIds.emit(
            list.takeIf { it.isNotEmpty() }?.map { it.id }?.joinToString(";")
        )
    }

    /**
     * Recreate comes last so the rebuilt activity starts with the chosen theme. The dynamic step
     * runs only after the base theme is applied.
     */
    fun applyTheme(activity: AppCompatActivity, recreate: Boolean) {
        theme.value.applyTo(activity)
        if (dynamicTheme.value) {
            DynamicColors.applyToActivityIfAvailable(activity)
        }
        if (recreate) {
            activity.recreate()
        }
    }
}
