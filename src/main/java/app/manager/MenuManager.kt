/*
 * Builds the popup menus for one bookmark entry and for the main overflow, each time from scratch
 * through the builder c_2.a, and hands the result to c with the activity and anchor view. The
 * style comes from the current theme, and gravity and animation come from the caller's flags. Each
 * entry's lambda sends work to dialogs, DataManager, MetaDataFetcher, DesktopLinkManager or a
 * share intent. Writes run on GlobalScope coroutines, and the caller's reload callback runs after
 * the folder hide toggle, back on the main dispatcher. The reversed flag sends showMenu straight
 * to the image download popup.
 */
package app.manager

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.bookmark.Favoritable
import app.core.getColorAttr
import app.bookmark.Folder
import app.bookmark.Item
import app.bookmark.Link
import app.bookmark.Separator
import app.folderpicker.DialogFolder
import app.folderpicker.DialogLink
import app.folderpicker.SortFolderSetup
import app.prefs.Prefs
import app.prefs.SettingsScreen
import app.state.DialogKind
import app.state.TransferType
import app.state.showWithAnimation
import com.michaelflisar.linkmanager.R
import com.michaelflisar.linkmanager.features.internet.MetaDataFetcher
import com.michaelflisar.linkmanager.ui.activities.AddEntryActivity
import importer.BookmarkImporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import s3.b_2
import s3.c_2
import app.text.TextResource
import dialog.DialogInput
import dialog.DialogList

/**
 * Holds no state of its own: every call reads Prefs and the item it is given at the moment the
 * menu is built, so a setting change shows up on the next menu that opens.
 */
object MenuManager {

    /**
     * Reads Prefs.theme at each call and asks it whether the given context is dark, returning the
     * dark or the light menu style resource to match.
     */
    private fun resolveMenuStyle(context: Context): Int {
        val isDarkTheme = Prefs.theme.value.isDark(context)
        return if (isDarkTheme) R.style.Widget_MPM_Menu_Dark else R.style.Widget_MPM_Menu
    }

    /**
     * Resolves textColorPrimary from the context's theme, passes it to k, then passes what h
     * returns on to m. The delete and favorite entries skip this and set their own colors.
     */
    private fun applyTextColor(context: Context, item: b_2.b_3) {
        val textColor = context.getColorAttr(android.R.attr.textColorPrimary)
        item.k(textColor)
        item.m(item.h())
    }

    /**
     * One titled group with two entries. reversed picks the anchor gravity and is inverted for
     * createPopupAnimation: reversed = true gives TOP|START and false, and reversed = false gives
     * BOTTOM|START and true.
     */
    private fun showDownloadPopup(activity: AppCompatActivity, view: View, reversed: Boolean) {
        c_2.a {
            this.e(resolveMenuStyle(activity))
            this.d(if (reversed) Gravity.TOP or Gravity.START else Gravity.BOTTOM or Gravity.START)
            this.c(PopupAnimations.createPopupAnimation(view, !reversed))
            this.b {
                this.c(activity.getString(R.string.label_menu_download_images))
                this.b {
                    // The two entries differ only in label and in calling
                    // MetaDataFetcher.startMissing or startAll with the activity.
                    this.l(activity.getString(R.string.button_download_all_missing_images))
                    this.j(R.drawable.ic_baseline_download_24)
                    applyTextColor(activity, this)
                    this.f {
                        MetaDataFetcher.startMissing(activity)
                    }
                }
                this.b {
                    this.l(activity.getString(R.string.button_download_all_images))
                    this.j(R.drawable.ic_baseline_download_24)
                    applyTextColor(activity, this)
                    this.f {
                        MetaDataFetcher.startAll(activity)
                    }
                }
            }
        }.c(activity, view)
    }

    /**
     * root is forwarded only to DataManager.onItemsRemoved, parentIds only to the link edit
     * dialog, and index only to the separator edit dialog. select runs from the Select entry, and
     * reload runs only after a folder's hidden flag is saved.
     */
    fun showItemMenu(
        activity: AppCompatActivity,
        root: View,
        view: View,
        item: Item,
        parentIds: List<Int>,
        index: Int,
        select: () -> Unit,
        reload: () -> Unit
    ) {
        c_2.a {
            this.e(resolveMenuStyle(activity))
            // Fixed BOTTOM|END gravity, with null as the direction argument to
            // createPopupAnimation, where showMenu passes a boolean.
            this.d(Gravity.BOTTOM or Gravity.END)
            this.c(PopupAnimations.createPopupAnimation(view, null))
            this.b {
                // With no else branch, this when expression compiles only while Folder, Link and
                // Separator cover every Item subtype, so adding a subtype means adding branches
                // here, in the edit dispatch and in isLink.
                this.c(
                    when (item) {
                        is Folder -> activity.getString(R.string.title_folder)
                        is Link -> activity.getString(R.string.title_link)
                        is Separator -> activity.getString(R.string.title_separator)
                    }
                )
                this.b {
                    this.l(activity.getString(R.string.button_edit))
                    this.j(R.drawable.ic_baseline_edit_24)
                    applyTextColor(activity, this)
                    this.f {
                        // Each item type opens its own dialog, tagged with a different DialogKind
                        // ordinal. Folder and link dialogs get the item id, and the link dialog
                        // also gets parentIds.
                        when (item) {
                            is Folder -> DialogFolder(
                                DialogKind.FolderEdit.ordinal,
                                TextResource(R.string.dlg_title_edit_label),
                                data = DialogFolder.Source.Creating(item.id),
                                buttonPositive = TextResource(R.string.button_save)
                            )
                                .showWithAnimation(activity)
                            is Link -> DialogLink(
                                DialogKind.LinkEdit.ordinal,
                                DialogLink.Data.EditLink(item.id, parentIds)
                            )
                                .showWithAnimation(activity)
                            is Separator -> DialogInput(
                                DialogKind.SeparatorEdit.ordinal,
                                title = TextResource(R.string.dlg_title_edit_separator),
                                positive = TextResource(R.string.button_save),
                                extra = Bundle().apply {
                                    // The separator dialog gets no id. Instead its list position
                                    // travels in the extra bundle under "pos", and the current
                                    // label is prefilled as the single input.
                                    putInt("pos", index)
                                },
                                input = DialogInput.Input.Single(
                                    label = TextResource(item.label),
                                    inputHint = TextResource(R.string.dlg_hint_label)
                                )
                            )
                                .showWithAnimation(activity)
                        }
                    }
                }
                this.b {
                    this.l(activity.getString(R.string.button_delete))
                    this.j(R.drawable.ic_baseline_delete_24)
                    // Red goes to both k and m in place of applyTextColor. The item is removed as
                    // a one-element list, together with root.
                    this.k(Color.RED)
                    this.m(Color.RED)
                    this.f {
                        DataManager.onItemsRemoved(activity, root, listOf(item))
                    }
                }
                // Only Favoritable items get this entry. The label shows the action that the
                // current flag allows.
                if (item is Favoritable) {
                    this.b {
                        this.l(
                            if (item.isFavorite)
                                activity.getString(R.string.button_favorite_remove)
                            else
                                activity.getString(R.string.button_favorite_add)
                        )
                        this.j(R.drawable.ic_baseline_star_24)
                        this.k(activity.getColorAttr(androidx.appcompat.R.attr.colorPrimary))
                        this.m(activity.getColorAttr(androidx.appcompat.R.attr.colorPrimary))
                        this.f {
                            // The item captured when the menu was built decides the new value:
                            // isFavorite = true saves a copy with false. No reload callback
                            // follows this write.
                            val updatedItem = item.copyWithFavorite(!item.isFavorite)
                            GlobalScope.launch {
                                DataManager.insertOrUpdate(updatedItem)
                            }
                        }
                    }
                }
                // Folders alone get the hide toggle, with label and icon both chosen from the
                // current hidden flag.
                if (item is Folder) {
                    this.b {
                        this.l(
                            if (item.hidden)
                                activity.getString(R.string.label_unhide_this_folder)
                            else
                                activity.getString(R.string.label_hide_this_folder)
                        )
                        this.j(
                            if (item.hidden)
                                R.drawable.ic_baseline_visibility_24
                            else
                                R.drawable.ic_baseline_visibility_off_24
                        )
                        applyTextColor(activity, this)
                        this.f {
                            val updatedFolder = item.copy(hidden = !item.hidden)
                            // reload is called only after insertOrUpdate returns, and on the main
                            // dispatcher, so the reloaded list sees the new hidden value and the
                            // UI is touched on the right thread.
                            GlobalScope.launch {
                                DataManager.insertOrUpdate(updatedFolder)
                                withContext(Dispatchers.Main) {
                                    reload()
                                }
                            }
                        }
                    }
                }
            }

            // link-only actions; the section is only added if at least one of them applies
            val isLink = when (item) {
                is Folder -> false
                is Link -> true
                is Separator -> false
            }
            // The desktop link entry needs both a Link and DesktopLinkManager.isSupported for this
            // activity.
            val canCreateDesktopLink = isLink && DesktopLinkManager.isSupported(activity)
            val link = item as? Link
            val imageLink = item as? Link
            if (canCreateDesktopLink || link != null || imageLink != null) {
                this.b {
                    if (link != null) {
                        this.b {
                            this.l(activity.getString(R.string.button_share))
                            this.j(R.drawable.ic_baseline_share_24)
                            applyTextColor(activity, this)
                            this.f {
                                // Shares only the URL, as plain text. The chooser gets a null
                                // title, and the cast gives the null literal the CharSequence
                                // type.
                                val shareIntent = Intent(Intent.ACTION_SEND)
                                shareIntent.putExtra(Intent.EXTRA_TEXT, link.url)
                                shareIntent.type = "text/plain"

                                val chooserIntent = Intent.createChooser(shareIntent, null as CharSequence?)
                                // keep the own "add entry" share target out of the chooser
                                chooserIntent.putExtra(
                                    Intent.EXTRA_EXCLUDE_COMPONENTS,
                                    arrayOf(ComponentName(activity, AddEntryActivity::class.java))
                                )

                                activity.startActivity(chooserIntent)
                            }
                        }
                    }
                    if (canCreateDesktopLink) {
                        this.b {
                            this.l(activity.getString(R.string.button_create_desktop_link))
                            this.j(R.drawable.ic_baseline_add_link_24)
                            applyTextColor(activity, this)
                            this.f {
                                // Runs createDesktopLink for this item on GlobalScope's default
                                // dispatcher, off the menu's click path.
                                GlobalScope.launch {
                                    DesktopLinkManager.createDesktopLink(activity, item)
                                }
                            }
                        }
                    }
                    if (imageLink != null) {
                        this.b {
                            this.l(activity.getString(R.string.button_update_image))
                            this.j(R.drawable.ic_baseline_image_24)
                            applyTextColor(activity, this)
                            this.f {
                                // The fetch and the save both run on the IO dispatcher. If a
                                // result comes back, a copy of the link with the new metaData is
                                // stored, whether or not that metadata has an image.
                                GlobalScope.launch(Dispatchers.IO) {
                                    val result = MetaDataFetcher.fetchMetaData(imageLink)
                                    if (result.result != null) {
                                        val newItem = imageLink.copy(
                                            metaData = result.result
                                        )
                                        DataManager.insertOrUpdate(newItem)
                                    }
                                    // Holds both when the fetch gave no result and when the result
                                    // has no image. For example, metadata without an image is
                                    // saved above and the toast is still shown, switched to Main
                                    // because Toast must be created on the UI thread.
                                    if (result.result?.hasImage != true) {
                                        withContext(Dispatchers.Main) {
                                            Toast.makeText(
                                                activity,
                                                R.string.info_no_image_found,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The Select section is built only while Prefs.hideMenuItemSelect is false, read each
            // time the menu is built.
            if (!Prefs.hideMenuItemSelect.value) {
                this.b {
                    this.b {
                        this.l(activity.getString(R.string.button_select))
                        this.j(R.drawable.ic_baseline_check_circle_24)
                        applyTextColor(activity, this)
                        this.f {
                            select()
                        }
                    }
                }
            }
        }.c(activity, view)
    }

    /**
     * A must be both an AppCompatActivity and a BookmarkImporter.ImportLauncherHost. folderId is
     * passed on as-is to SortFolderSetup and may be null.
     */
    fun <A> showMenu(
        activity: A,
        view: View,
        reversed: Boolean,
        folderId: Int?
    ) where A: AppCompatActivity, A: BookmarkImporter.ImportLauncherHost {

        // With reversed set, the caller gets the image download popup directly, and none of the
        // menu below is built.
        if (reversed) {
            showDownloadPopup(activity, view, reversed)
            return
        }

        c_2.a {
            this.e(resolveMenuStyle(activity))
            this.d(if (reversed) Gravity.TOP or Gravity.START else Gravity.BOTTOM or Gravity.START)
            this.c(PopupAnimations.createPopupAnimation(view, !reversed))

            this.b {
                if (reversed) {
                    this.b {
                        this.l(activity.getString(R.string.label_menu_download_images))
                        this.j(R.drawable.ic_baseline_download_24)
                        applyTextColor(activity, this)
                        this.f {
                            showDownloadPopup(activity, view, reversed)
                        }
                        this.i(true)
                    }
                } else {
                    this.b {
                        this.l(activity.getString(R.string.menu_settings))
                        this.j(R.drawable.ic_baseline_settings_24)
                        applyTextColor(activity, this)
                        this.f {
                            SettingsScreen.open(activity)
                        }
                    }
                }
            }
            if (!reversed) {
                this.b {
                    this.b {
                        this.l(activity.getString(R.string.label_export_import))
                        this.j(R.drawable.ic_baseline_import_export_24)
                        applyTextColor(activity, this)
                        this.f {
                            // Item ids are TransferType ordinals converted to Long, so reordering
                            // TransferType changes the ids these two entries carry. The cancel
                            // button is the only button given a label here.
                            DialogList(
                                DialogKind.ExportImport.ordinal,
                                TextResource(R.string.label_export_import),
                                items = listOf(
                                        DialogList.Item(
                                            TransferType.Import.ordinal.toLong(),
                                            TextResource(R.string.label_import),
                                            description = TextResource(R.string.label_import_details),
                                            icon = R.drawable.file_import,
                                        ),
                                        DialogList.Item(
                                            TransferType.Export.ordinal.toLong(),
                                            TextResource(R.string.label_export),
                                            description = TextResource(R.string.label_export_details),
                                            icon = R.drawable.file_export,
                                        )
                                    ),
                                positive = TextResource.Empty,
                                negative = TextResource(R.string.button_cancel)
                            )
                                .showWithAnimation(activity)
                        }
                    }
                }
                this.b {
                    this.c(activity.getString(R.string.label_folder))
                    this.b {
                        this.l(activity.getString(R.string.label_sort_this_folder))
                        this.j(R.drawable.ic_baseline_sort_by_alpha_24)
                        applyTextColor(activity, this)
                        this.f {
                            // A new SortFolderSetup is opened for the folderId given to showMenu.
                            SortFolderSetup(folderId = folderId)
                                .showWithAnimation(activity)
                        }
                    }
                }
                // The comparison with false shows the upgrade entry only when ownedState is
                // exactly false. If the state can be null, an unknown state hides the entry.
                if (ProVersionManager.ownedState == false) {
                    this.b {
                        this.b {
                            this.l(activity.getString(R.string.menu_go_pro))
                            this.j(R.drawable.crown_outline)
                            applyTextColor(activity, this)
                            this.f {
                                ProVersionManager.showProVersionDialog(activity)
                            }
                        }
                    }
                }
            }
        }.c(activity, view)
    }

}
