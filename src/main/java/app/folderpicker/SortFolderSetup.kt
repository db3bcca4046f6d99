/*
 * Runs a dialog for sorting a folder: a field picker, a direction toggle and three switches edit a
 * parcelable State whose sort starts from the last sort kept in Prefs. SortFolderViewManager owns
 * that State, restores it after recreation and replaces it with a copy on each widget change.
 * ClickHandler reads the State through setup.viewManager; on the positive button it writes the
 * sort back to Prefs and passes a Result event with the sorter and the subfolder flag to the
 * presenter. Other dialog actions are wrapped as Action events.
 */
package app.folderpicker

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.michaelflisar.linkmanager.R
import app.adapter.LabelAdapter
import app.binding.DialogSortFolderBinding
import prefscreen.ButtonHandler
import prefscreen.PrefState
import prefscreen.Presenter
import prefscreen.PrefFragmentDelegate
import app.manager.DataManager
import app.prefs.Prefs
import app.rates.DialogAction
import app.rates.DialogButton
import app.rates.ViewKind
import app.rates.BaseViewManager
import app.contract.DialogDefaults
import dialog.DialogSetup
import app.sort.ItemSorter
import app.sort.ItemSorter.SortDirection
import app.sort.ItemSorter.SortField
import app.text.TextResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.parcelize.Parcelize

@Parcelize
class SortFolderSetup(
    val resultId: Int? = null,
    val folderId: Int?,
    override val cancelable: Boolean = DialogDefaults.defaults.cancelable,
    override val extra: Parcelable? = null
) : DialogSetup<SortFolderSetup>() {

    /**
     * The dialog id is resultId, and both Event types the ClickHandler emits carry the same value.
     */
    override val id: Int?
        get() = resultId

    val icon: Int? = null

    override val title: TextResource = TextResource(R.string.title_sort_folder)

    val viewKind: ViewKind = ViewKind.Dialog

    override val buttonPositive: TextResource = TextResource(R.string.button_apply)

    override val buttonNegative = TextResource.Empty

    override val buttonNeutral = buttonNegative

    override val viewManager: PrefFragmentDelegate<SortFolderSetup, DialogSortFolderBinding> =
        SortFolderViewManager(this)

    override val eventManager: ButtonHandler<SortFolderSetup> = ClickHandler(this)

    class SortFolderViewManager(
        private val setup: SortFolderSetup
    ) : BaseViewManager<SortFolderSetup, DialogSortFolderBinding>() {

        val cancelable = true

        // Never mutated in place; each listener swaps in a copy, and the value is saved and
        // restored under the same "state" key.
        var state = State()
            private set

        override fun saveViewState(outState: Bundle) {
            super.saveViewState(outState)
            outState.putParcelable("state", state)
        }

        override fun initBinding(savedInstanceState: Bundle?) {
            if (savedInstanceState != null) {
                // A non-null bundle must hold the State written by saveViewState, or the !!
                // throws.
                state = savedInstanceState.getParcelable("state")!!
            }
            val sort = state.sort
            val fields = SortField.values().toList()
            val directions = SortDirection.values().toList()

            val sortFields = LabelAdapter<SortField>(
                context,
                fields,
                { context.getString(it.label) })
            binding.sortByField.setAdapter(sortFields)
            // the folder name is loaded synchronously before the header text is set
            binding.folderText.text = runBlocking {
                val folderId = setup.folderId
                // Both a null folderId and an id that DataManager cannot resolve fall back to the
                // root breadcrumb label.
                val folderName = if (folderId == null) {
                    context.getString(R.string.label_root_breadcrumb)
                } else {
                    DataManager.getFolderById(folderId)?.label
                        ?: context.getString(R.string.label_root_breadcrumb)
                }
                context.getString(R.string.label_folder_to_sort, folderName)
            }
            // The widgets get their starting values before any listener is attached, so the
            // initial setup does not run the listeners.
            binding.sortByField.setText(context.getString(sort.field.label), false)
            binding.sortToggleGroup.check(sort.direction.buttonId)
            binding.ignoreCaseSwitch.isChecked = sort.ignoreCase
            binding.sortFoldersFirstSwitch.isChecked = sort.foldersFirst
            binding.includeSubFoldersSwitch.isChecked = state.includeSubFolders

            // index is a position in the same fields list given to the adapter, so index 0 maps to
            // the first SortField constant.
            binding.sortByField.setOnItemClickListener { _, _, index, _ ->
                state = state.copy(sort = state.sort.copy(field = fields[index]))
            }
            // The group also reports buttons being unchecked, which are ignored; the !! requires
            // every checked button id to be the buttonId of some SortDirection.
            binding.sortToggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
                if (isChecked) {
                    state = state.copy(
                        sort = state.sort.copy(direction = directions
                            .find { it.buttonId == checkedId }!!)
                    )
                }
            }
            binding.ignoreCaseSwitch.setOnCheckedChangeListener { _, isChecked ->
                state = state.copy(sort = state.sort.copy(ignoreCase = isChecked))
            }
            binding.sortFoldersFirstSwitch.setOnCheckedChangeListener { _, isChecked ->
                state = state.copy(sort = state.sort.copy(foldersFirst = isChecked))
            }
            binding.includeSubFoldersSwitch.setOnCheckedChangeListener { _, isChecked ->
                state = state.copy(includeSubFolders = isChecked)
            }
        }

        override fun createBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ) = DialogSortFolderBinding.inflate(layoutInflater, parent, attachToParent)

        // A fresh State reads the four last-used sort Prefs values when it is built, while
        // includeSubFolders always starts false.
        @Parcelize
        data class State(
            val sort: ItemSorter = with(Prefs) {
                ItemSorter(
                    lastSortBy.value,
                    lastSortDir.value,
                    lastSortFoldersOnTop.value,
                    lastSortIgnoreCase.value
                )
            },
            val includeSubFolders: Boolean = false
        ) : Parcelable {

            // The emits run later on the main dispatcher in GlobalScope, so this returns before
            // Prefs change and the write is not tied to the dialog's lifetime.
            fun saveToPrefs() {
                GlobalScope.launch(Dispatchers.Main) {
                    Prefs.lastSortBy.emit(sort.field)
                    Prefs.lastSortDir.emit(sort.direction)
                    Prefs.lastSortFoldersOnTop.emit(sort.foldersFirst)
                    Prefs.lastSortIgnoreCase.emit(sort.ignoreCase)
                }
            }
        }
    }

    class ClickHandler(private val setup: SortFolderSetup) : ButtonHandler<SortFolderSetup> {
        override fun onPrefClick(
            presenter: Presenter<SortFolderSetup>,
            button: DialogButton?
        ): Boolean {
            // The cast holds because viewManager is always built as a SortFolderViewManager.
            val viewManager = setup.viewManager as SortFolderViewManager
            val state = viewManager.state
            // Only the positive button saves and emits a Result; negative, neutral or a null
            // button produce no event.
            if (button == DialogButton.Positive) {
                state.saveToPrefs()
                Event.Result(
                    setup.resultId,
                    setup.extra,
                    state.sort,
                    state.includeSubFolders
                ).bindPresenter(presenter)
            }
            // true is returned for every button, whether or not an event was bound.
            return true
        }

        override fun onPrefBind(
            presenter: Presenter<SortFolderSetup>,
            action: DialogAction
        ) {
            // Any DialogAction is forwarded unchanged, tagged with the same id and extra as a
            // Result would be.
            Event.Action(
                setup.resultId,
                setup.extra,
                action
            ).bindPresenter(presenter)
        }
    }

    /**
     * Action exposes its DialogAction as PrefState.Content, while Result carries the chosen
     * ItemSorter and the subfolder flag as plain fields.
     */
    sealed class Event : PrefState {

        data class Action(
            override val id: Int?,
            override val extra: Parcelable?,
            override val content: DialogAction
        ) : Event(), PrefState.Content


        data class Result(
            override val id: Int?,
            override val extra: Parcelable?,
            val sorter: ItemSorter,
            val includeSubFolders: Boolean
        ) : Event()
    }

}
