/*
 * Keeps the app's user settings as delegated properties on one singleton, each declared with its
 * default value and read through its value property. Enum-typed settings pass their enum class and
 * default constant to the delegate, while the rest use typed boolean, int and string helpers. The
 * share dialog's folder selection is kept as one semicolon-joined string of folder ids, converted
 * by a getter and setter pair. applyTheme reads the theme and dynamic-color settings to style an
 * activity.
 */
package app.prefs

import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import app.bookmark.Folder
import app.setting.CutoutMode
import app.setting.DeleteMode
import app.setting.Theme
import app.sort.ItemSorter
import com.google.android.material.color.DynamicColors

object Prefs : i9.SettingsModel(n9.SettingsStorage("prefs", true)) {

    val theme by m9.SettingDelegate(this, Theme.System, null, j9.EnumConverter(Theme::class.java), k9.SettingsDefaults.cache())
    val dynamicTheme by boolPref(false)
    val lastFolderColor by intPref(Color.BLUE)
    val lastChangelog by intPref(0)
    val showFavorites by boolPref(false)
    val runningMetaDataFetcher by nullableStringPref()
    val lastSortBy by m9.SettingDelegate(this, ItemSorter.SortField.Label, null, j9.EnumConverter(ItemSorter.SortField::class.java), k9.SettingsDefaults.cache())
    val lastSortDir by m9.SettingDelegate(this, ItemSorter.SortDirection.Asc, null, j9.EnumConverter(ItemSorter.SortDirection::class.java), k9.SettingsDefaults.cache())
    val lastSortIgnoreCase by boolPref(true)
    val lastSortFoldersOnTop by boolPref(true)
    /**
     * Holds folder ids joined by semicolons, or null when no folders are remembered; the
     * share-folder methods below convert it to and from lists.
     */
    val lastShareDialogParentFolderIds by nullableStringPref()
    val showHiddenFolders by boolPref(true)
    val listTitleTextSize by intPref(14)
    val listDescriptionTextSize by intPref(12)
    val listImageSize by intPref(48)
    val listIconSize by intPref(16)
    val listItemTitleLines by intPref(1)
    val listItemDescriptionLines by intPref(1)
    val listUseDefaultTextColorAsFolderIconColor by boolPref(true)
    val listDefaultFolderIconColor by intPref(Color.parseColor("#0062A1"))
    val listGridSize by intPref(1)

    val deleteMode by m9.SettingDelegate(this, DeleteMode.Dialog, null, j9.EnumConverter(DeleteMode::class.java), k9.SettingsDefaults.cache())

    val hideBreadcrumbsOnScroll by boolPref(false)
    val hideAppBarBottomOnScroll by boolPref(true)
    val hideMenuItemSelect by boolPref(false)

    val defaultBrowser by stringPref("")
    val rememberLastSelectedFolderInShareDialog by boolPref(true)

    val showBackArrowInNestedState by boolPref(false)

    val copyLinkDescriptionToNote by boolPref(false)
    val supportLinkNotes by boolPref(false)

    val listCutoutMode by m9.SettingDelegate(this, CutoutMode.Keep, null, j9.EnumConverter(CutoutMode::class.java), k9.SettingsDefaults.cache())

    val previewFolder by boolPref(true)
    val previewLink by boolPref(true)

    // null means the default text color is used for folder icons
    val folderIconColor: Int?
        get() = if (listUseDefaultTextColorAsFolderIconColor.value) null else listDefaultFolderIconColor.value

    /**
     * Splits the stored string back into ids, so "3;7" becomes [3, 7]; a null value yields an
     * empty list.
     */
    suspend fun getShareFolderIds(): List<Int> =
        lastShareDialogParentFolderIds.value?.split(";")?.takeIf { it.isNotEmpty() }?.map { it.toInt() } ?: emptyList()

    /**
     * Writes the folders' ids joined by semicolons, so ids 3 and 7 become "3;7"; an empty list
     * writes null, which the getter above turns back into an empty list.
     */
    suspend fun setShareFolderIds(list: List<Folder>) {
        lastShareDialogParentFolderIds.emit(
            list.takeIf { it.isNotEmpty() }?.map { it.id }?.joinToString(";")
        )
    }

    /**
     * Applies the saved theme first, then layers dynamic colors on top when enabled and supported
     * by the device; recreate rebuilds the activity so its current screen shows the new styling.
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
