/*
 * Opens a dialog that adds, edits or takes in a shared link. ViewManager builds a State from
 * [data], keeps it current as the user types or picks a folder, browser or metadata, and saves it
 * under "state" so a recreated dialog continues where it left off. When the positive button is
 * pressed, eventManager reads that same state and turns it into a Link. The link is stored on the
 * IO dispatcher, and a Result is sent at once, without waiting for the write.
 */
package app.folderpicker

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import app.binding.DialogLinkBinding
import app.bookmark.Folder
import app.bookmark.Link
import app.manager.BrowserPrefs
import app.manager.DataManager
import app.prefs.Prefs
import app.rates.BaseViewManager
import app.rates.EventFilter
import app.rates.DialogButton
import app.rates.DialogAction
import app.state.DialogKind
import app.state.showWithAnimationInParent
import app.text.TextResource
import app.ui.items.LinkItem
import com.michaelflisar.linkmanager.R
import com.michaelflisar.linkmanager.features.internet.MetaDataFetcher
import dialog.DialogList
import dialog.DialogSetup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import prefscreen.ButtonHandler
import prefscreen.PrefState
import prefscreen.Presenter

/**
 * Adds a link to a folder or edits one: url, label, folder and the browser it opens with; can load the
 * page's metadata. The positive button saves the link itself; every way out sends a [Result].
 */
@Parcelize
class DialogLink(
    override val id: Int?,
    val data: Data,
    override val extra: Parcelable? = null
) : DialogSetup<DialogLink>() {

    /**
     * Only EditLink gets the edit title and the save button; AddLink and SharedLink both show the
     * add wording.
     */
    override val title: TextResource
        get() = TextResource(if (data is Data.EditLink) R.string.dlg_title_edit_link else R.string.dlg_title_add_link)
    override val buttonPositive: TextResource
        get() = TextResource(if (data is Data.EditLink) R.string.button_save else R.string.button_add)
    override val buttonNegative: TextResource
        get() = TextResource(android.R.string.cancel)

    /**
     * In AddLink and EditLink, parentIds is the folder path; its last id becomes the link's folder
     * through State.toLink.
     */
    sealed class Data : Parcelable {
        @Parcelize
        class AddLink(val parentIds: List<Int>) : Data()

        @Parcelize
        class EditLink(val linkId: Int, val parentIds: List<Int>) : Data()

        // A shared description becomes the note or the label, depending on
        // Prefs.copyLinkDescriptionToNote.
        @Parcelize
        class SharedLink(val url: String, val description: String) : Data()
    }

    sealed class Result : PrefState {
        /** The link was saved. */
        data class ButtonResult(override val id: Int?, override val extra: Parcelable?, val link: Link) : Result()

        /** The dialog closed without saving. */
        data class Cancelled(override val id: Int?, override val extra: Parcelable?) : Result()
    }

    /**
     * The view manager is not written to the parcel; an unparcelled dialog gets a fresh one, and
     * its State comes back through the "state" bundle entry.
     */
    @IgnoredOnParcel
    override val viewManager = ViewManager(this)

    @IgnoredOnParcel
    override val eventManager = object : ButtonHandler<DialogLink> {
        override fun onPrefClick(presenter: Presenter<DialogLink>, header: DialogButton?): Boolean {
            // Any header other than Positive, including null, reports Cancelled without reading
            // the state.
            if (header != DialogButton.Positive) {
                Result.Cancelled(id, extra).bindPresenter(presenter)
                return true
            }
            val state = viewManager.state
            // An url made only of spaces counts as empty; no Result is sent, and the error stays
            // until the url watcher clears it on the next edit.
            if (state.url.isBlank()) {
                viewManager.binding.linkLayoutInput.error = presenter.context.getString(R.string.error_empty_url)
                return false
            }
            // toLink may ask DataManager for the next free order, so the link is fully built
            // before it is stored and reported.
            val link = runBlocking { state.toLink() }
            GlobalScope.launch(Dispatchers.IO) {
                DataManager.insertOrUpdate(link)
                // Only links that come from a share remember their folder path, and only when the
                // preference is on.
                if (data is Data.SharedLink && Prefs.rememberLastSelectedFolderInShareDialog.value)
                    Prefs.setShareFolderIds(state.parents)
            }
            Result.ButtonResult(id, extra, link).bindPresenter(presenter)
            return true
        }

        override fun onPrefBind(presenter: Presenter<DialogLink>, button: DialogAction) {}
    }

    /** What the dialog edits; [original] is the stored link when one is edited. */
    @Parcelize
    data class State(
        val original: Link? = null,
        val url: String = "",
        val label: String = "",
        val note: String = "",
        val parents: List<Folder> = emptyList(),
        val customBrowser: String = "",
        val metaData: Link.MetaData? = null
    ) : Parcelable {

        /** A new link, or one moved to another folder, goes to the end of its folder. */
        suspend fun toLink(): Link {
            val parentId = parents.lastOrNull()?.id
            // Example: an edited link in folder 5 with order 3 that stays in folder 5 keeps order
            // 3; moved to folder 7, it takes folder 7's next available order; a new link always
            // takes the next order.
            val order = if (original != null && original.parentId == parentId) original.order else DataManager.getNextAvailableOrder(parentId)
            // A new link gets the current time as its date; in every case copy overwrites the
            // edited fields and stores the url trimmed.
            return (original ?: Link(order = order, date = System.currentTimeMillis(), url = url))
                .copy(parentId = parentId, order = order, url = url.trim(), label = label, note = note, customBrowser = customBrowser, metaData = metaData)
        }
    }

    class ViewManager(private val setup: DialogLink) : BaseViewManager<DialogLink, DialogLinkBinding>() {

        /**
         * Only this manager replaces state, and each listener swaps in a copy, so eventManager
         * always reads the latest edits.
         */
        var state = State()
            private set

        override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            DialogLinkBinding.inflate(layoutInflater, parent, attachToParent)

        override fun saveViewState(outState: Bundle) {
            // The key must match the one initBinding reads back.
            outState.putParcelable("state", state)
        }

        override fun initBinding(savedState: Bundle?) {
            // A saved state wins; only a fresh dialog loads its start values from DataManager.
            state = savedState?.getParcelable("state") ?: runBlocking { initialState() }
            // a recreated dialog keeps what was typed: the EditTexts restore their own text
            if (savedState == null) {
                // setText runs before the watchers are attached, so it does not copy the text back
                // into state.
                binding.linkEdit.setText(state.url)
                binding.linkLabelEdit.setText(state.label)
            }
            binding.linkEdit.doAfterTextChanged {
                state = state.copy(url = it.toString())
                // Clears the empty-url error that the positive button set.
                binding.linkLayoutInput.error = null
                updateViews()
            }
            binding.linkLabelEdit.doAfterTextChanged {
                state = state.copy(label = it.toString())
                updateViews()
            }
            binding.selectFolderButton.setOnClickListener {
                // The picker gets the current path's ids; its answer comes back through the
                // observer below, under the same dialog id.
                DialogSelectFolder(DialogKind.LinkAddSelectFolder.ordinal, DialogSelectFolder.ParentIds(state.parents.map { it.id }))
                    .showWithAnimationInParent(presenter.host)
            }
            // Filtering by type and by the LinkAddSelectFolder id keeps results of other dialogs
            // out.
            DialogSetup.observe(presenter.lifecycleOwner, EventFilter.ById(DialogSelectFolder.Event.Result::class.java, DialogKind.LinkAddSelectFolder.ordinal)) {
                state = state.copy(parents = it.parents)
                updateViews()
            }
            binding.openWithButton.setOnClickListener {
                // The list holds the default browser at index 0, then each installed browser with
                // its package as description.
                DialogList(DialogKind.LinkDefaultBrowser.ordinal, TextResource(R.string.button_open_with), BrowserPrefs.dialogItems(context))
                    .showWithAnimationInParent(presenter.host)
            }
            DialogSetup.observe(presenter.lifecycleOwner, EventFilter.ById(DialogList.Event.Result::class.java, DialogKind.LinkDefaultBrowser.ordinal)) {
                // For an installed browser entry the description is its package name, which
                // updateViews matches against the installed browsers.
                state = state.copy(customBrowser = it.selectedItems.first().description.getString(context))
                updateViews()
            }
            binding.loadMetaDataButton.setOnClickListener { loadMetaData() }
            updateViews()
        }

        /**
         * The EditLink case requires the link id to exist in DataManager; the !! throws otherwise.
         */
        private suspend fun initialState(): State = when (val data = setup.data) {
            is Data.AddLink -> State(parents = DataManager.getFolders(data.parentIds))
            is Data.EditLink -> DataManager.getLinkById(data.linkId)!!.let {
                State(it, it.url, it.label, it.note, DataManager.getFolders(data.parentIds), it.customBrowser, it.metaData)
            }
            is Data.SharedLink -> {
                // When the preference is off, the shared link starts at the root, an empty path.
                val parents = if (Prefs.rememberLastSelectedFolderInShareDialog.value) DataManager.getFolders(Prefs.getShareFolderIds()) else emptyList()
                if (Prefs.copyLinkDescriptionToNote.value)
                    State(url = data.url, note = data.description, parents = parents)
                else
                    State(url = data.url, label = data.description, parents = parents)
            }
        }

        /** Runs the page fetch off the main thread; fills the label when it is empty. */
        private fun loadMetaData() {
            // The progress bar shows and the button stays disabled until the fetch ends, so only
            // one fetch runs at a time.
            binding.loadingProgress.visibility = View.VISIBLE
            binding.loadMetaDataButton.isEnabled = false
            // Runs in the owner's lifecycleScope; the network call moves to IO and the view
            // updates come back on the main thread.
            presenter.lifecycleOwner.lifecycleScope.launch {
                // A throwaway link with order 0 and date 0 only carries the current url to the
                // fetcher.
                val result = withContext(Dispatchers.IO) { MetaDataFetcher.fetchMetaData(Link(order = 0, date = 0L, url = state.url)) }
                state = state.copy(metaData = result.result)
                val title = result.result?.title ?: ""
                // Setting the label fires the label watcher, which copies the title into state; a
                // label the user typed is kept.
                if (state.label.isEmpty() && title.isNotEmpty()) binding.linkLabelEdit.setText(title)
                binding.loadingProgress.visibility = View.GONE
                binding.loadMetaDataButton.isEnabled = true
                updateViews()
            }
        }

        private fun updateViews() {
            // Example: a path of Work then Docs shows the root label > Work > Docs.
            binding.pathText.text = (listOf(context.getString(R.string.label_root_breadcrumb)) + state.parents.map { it.label }).joinToString(" > ")
            // An empty or uninstalled customBrowser finds no match and shows the default browser
            // label.
            val browser = BrowserPrefs.getInstalledBrowsers(context).find { it.packageName == state.customBrowser }
            binding.openWithButton.text = browser?.label ?: context.getString(R.string.label_default_browser)
            binding.linkLayout.root.visibility = if (Prefs.previewLink.value) View.VISIBLE else View.GONE
            // The preview binds a throwaway link from the current url, label and metadata, with
            // its menu button hidden.
            if (Prefs.previewLink.value) {
                val link = Link(order = 0, date = 0L, url = state.url, label = state.label, metaData = state.metaData)
                LinkItem.LinkListViewHolder(binding.linkLayout).bindView(LinkItem(link, null), emptyList())
                binding.linkLayout.ivMore.visibility = View.GONE
            }
        }
    }
}
