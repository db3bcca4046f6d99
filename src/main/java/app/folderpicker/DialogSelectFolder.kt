/*
 * Builds a folder-picker dialog from an optional id, a starting chain of folder ids, a selectable
 * flag and an extra parcelable, and writes and reads these to a Parcel in one fixed order.
 * ViewManager loads the starting folders as a path, shows it as a breadcrumb and lists the folders
 * inside the deepest one by observing DataManager. Tapping a listed folder adds it to the path,
 * and goUp removes the last one. FolderButtonHandler reads the view manager's state: the positive
 * button sends a Result with the current path, and the negative button calls goUp. The path is
 * saved to the Bundle under "state" and restored from it.
 */
package app.folderpicker

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.michaelflisar.linkmanager.R
import app.binding.DialogSelectFolderBinding
import app.bookmark.Folder
import app.contract.DialogDefaults
import dialog.DialogSetup
import app.manager.DataManager
import app.prefs.Prefs
import prefscreen.ButtonHandler
import prefscreen.PrefState
import prefscreen.PrefFragmentDelegate
import prefscreen.Presenter
import app.rates.BaseViewManager
import app.rates.DialogAction
import app.rates.DialogButton
import app.rates.DialogStyle
import app.text.TextResource
import app.ui.items.FolderItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import model.ModelItem

class DialogSelectFolder(
    val initialId: Int? = null,
    val data: ParentIds,
    val isSelectable: Boolean = DialogDefaults.defaults.isSelectable,
    val extraState: Parcelable? = null,
) : DialogSetup<DialogSelectFolder>() {

    override val id: Int?
        get() = initialId
    override val extra: Parcelable?
        get() = extraState

    var pendingId: Int? = null
    override val title = TextResource(R.string.title_folder)
    val dialogStyle: DialogStyle = DialogStyle.Default
    override val buttonPositive = TextResource(R.string.button_select)
    val emptyLabel: TextResource = TextResource.Empty
    override val buttonNegative = TextResource(R.string.button_folder_up)
    /**
     * FolderButtonHandler casts this property back to ViewManager, so it must stay a ViewManager
     * instance.
     */
    override val viewManager: PrefFragmentDelegate<DialogSelectFolder, DialogSelectFolderBinding> = ViewManager(this)
    override val eventManager: ButtonHandler<DialogSelectFolder> = FolderButtonHandler(this)

    // PARCELABLE

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // A presence flag comes before the value: null writes only 0, and 5 writes 1 then 5.
        // createFromParcel reads the flag first and reads a second int only when the flag is not
        // 0.
        val id = initialId
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        // ParentIds is written inline rather than through writeParcelable, so the creator must
        // read it with ParentIds.CREATOR directly, at this same position.
        data.writeToParcel(out, flags)
        out.writeInt(if (isSelectable) 1 else 0)
        out.writeParcelable(extraState, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DialogSelectFolder> {
        override fun createFromParcel(parcel: Parcel): DialogSelectFolder {
            // Kotlin evaluates arguments left to right, so the reads below use the same order as
            // writeToParcel. Reordering the parameters or the writes would shift every later
            // value.
            return DialogSelectFolder(
                if (parcel.readInt()==0) null else parcel.readInt(),
                ParentIds.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readParcelable<Parcelable>(DialogSelectFolder::class.java.classLoader),
            )
        }
        override fun newArray(size: Int): Array<DialogSelectFolder?> = arrayOfNulls(size)
    }
    
    // HELPER

    class ParentIds(
        val parentIds: List<Int>,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // A count comes first, then each id. For example, [3, 7] is written as 2, 3, 7.
            out.writeInt(parentIds.size)
            for (id in parentIds)
                out.writeInt(id)
        }

        companion object CREATOR : Parcelable.Creator<ParentIds> {
            override fun createFromParcel(parcel: Parcel): ParentIds {
                val size = parcel.readInt()
                // List(size) runs the lambda once per index in order, so each call reads the next
                // int.
                return ParentIds(List(size) { parcel.readInt() })
            }

            override fun newArray(size: Int): Array<ParentIds?> {
                return arrayOfNulls<ParentIds?>(size)
            }
        }
    }

    // API CLASSES

    sealed class Event : PrefState {

        /**
         * Carries the pressed button and the full chosen path, from the root side to the deepest
         * folder.
         */
        data class Result(
            override val id: Int?,
                override val extra: Parcelable?,
            val button: DialogButton,
            val parents: List<Folder>,
        ) : Event()

        data class Action(
            override val id: Int?,
                override val extra: Parcelable?,
            override val content: DialogAction,
        ) : Event(), PrefState.Content
    }

    // VIEW MANAGER

    class ViewManager(
        private val setup: DialogSelectFolder,
    ) : BaseViewManager<DialogSelectFolder, DialogSelectFolderBinding>() {

        // App logic

        @Parcelize
        data class State(
            val parents: List<Folder> = emptyList(),
        ) : Parcelable

        var scrollable = false
        /**
         * The path of folders the user has entered. Only a restore from the Bundle, a click on a
         * listed folder and goUp replace it.
         */
        var state = State()
            private set
        /**
         * Despite its name, this holds the folder items inside the current deepest folder, which
         * are the rows shown in the list.
         */
        private val parentsSubject = ItemAdapter<FolderItem>()
        private val adapter: FastAdapter<FolderItem>
        private var observeJob: Job? = null

        init {
            val fastAdapter: FastAdapter<FolderItem> = FastAdapter.with(parentsSubject)
            fastAdapter.setHasStableIds(true)
            adapter = fastAdapter
        }

        override fun createBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): DialogSelectFolderBinding {
            return DialogSelectFolderBinding.inflate(layoutInflater, parent, attachToParent)
        }

        override fun initBinding(savedInstanceState: Bundle?) {
            if (savedInstanceState != null)
                // Restores the path saved by saveViewState. The !! throws if the Bundle has no
                // "state" entry.
                state = savedInstanceState.getParcelable("state")!!
            else {
                // Blocks the calling thread until DataManager returns the folders for the starting
                // ids.
                val parents = runBlocking { DataManager.getFolders(setup.data.parentIds) }
                state = State(parents)
            }
            binding.dataList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.dataList.adapter = adapter
            // Appends the tapped folder to the path and reloads the list. Returning true reports
            // that the click was handled.
            adapter.onClickListener = { _, _, item, _ ->
                state = state.copy(parents = state.parents.toMutableList() + item.model)
                refreshBreadcrumb()
                true
            }
            // Draws the breadcrumb and starts observing the list for the starting path.
            refreshBreadcrumb()
        }

        override fun onShown() {
            updateButtons()
        }

        override fun saveViewState(outState: Bundle) {
            super.saveViewState(outState)
            outState.putParcelable("state", state)
        }

        /**
         * With the path [A, B], this leaves [A]. At the root it changes nothing and returns false.
         */
        fun goUp(): Boolean {
            if (state.parents.isNotEmpty()) {
                state = state.copy(parents = state.parents.toMutableList().dropLast(1))
                refreshBreadcrumb()
                return true
            } else
                return false
        }

        private fun refreshBreadcrumb() {
            // The root label comes first, then each folder's label. For example, the path [A, B]
            // shows "<root> > A > B".
            val list = listOf(context.getString(R.string.label_root_breadcrumb)) + state.parents.map { it.label }
            binding.pathText.text = list.joinToString(" > ")
            updateButtons()
            // Cancels the previous observation so that results for the folder just left cannot
            // replace the new list.
            observeJob?.cancel()
            // the deepest folder of the path is the one whose content is listed
            val parent = state.parents.lastOrNull()
            // When the path is empty, the parent id is null, so the root level is observed.
            observeJob = DataManager.observeData(
                presenter.lifecycleOwner,
                parent?.id,
                null,
                "",
                Prefs.showHiddenFolders.value,
            ) { data ->
                val items = ModelItem.Builder().build(data).filterIsInstance<FolderItem>()
                // Updates the adapter on the main thread, because the callback may run on another
                // dispatcher.
                withContext(Dispatchers.Main) { parentsSubject.set(items) }
            }
        }

        private fun updateButtons() {
            // Tells the presenter whether there is a level to go up, based on the path not being
            // empty.
            presenter.onPrefChanged(DialogButton.Negative, state.parents.isNotEmpty())
        }
    }

    // BUTTON HANDLER

    class FolderButtonHandler(
        private val setup: DialogSelectFolder,
    ) : ButtonHandler<DialogSelectFolder> {
        override fun onPrefClick(presenter: Presenter<DialogSelectFolder>, button: DialogButton?): Boolean {
            // This cast relies on viewManager being built as a ViewManager.
            val viewManager = setup.viewManager as ViewManager
            val state = viewManager.state
            if (button == DialogButton.Positive) {
                Event.Result(
                    id = setup.initialId,
                    extra = setup.extraState,
                    button = button,
                    parents = state.parents
                ).bindPresenter(presenter)
            } else if (button == DialogButton.Negative) {
                viewManager.goUp()
            }
            // Returns true for the positive button and for null, and false only for the negative
            // button.
            return button != DialogButton.Negative
        }

        override fun onPrefBind(
            presenter: Presenter<DialogSelectFolder>,
            action: DialogAction,
        ) {
            // Wraps the action with this dialog's id and extra, so the receiver can match it to
            // the dialog.
            Event.Action(
                id = setup.initialId,
                extra = setup.extraState,
                content = action
            ).bindPresenter(presenter)
        }
    }
}
