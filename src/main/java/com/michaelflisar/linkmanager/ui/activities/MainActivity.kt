/*
 * Drives the main screen of a bookmark browser. The folder stack in selectedFolders decides which
 * folder's content is loaded into the list, and the same stack is drawn as a horizontal breadcrumb
 * bar. Folder clicks, breadcrumb clicks and back presses change the stack and then call
 * loadItemsDelayed and updateUi. Those two cancel the previous data subscription, subscribe again
 * for the current folder (or the favorites view) and query, and redraw the toolbar icons, FAB menu
 * and breadcrumbs. Dialog results come in through DialogSetup observers registered in onCreate and
 * are passed on to DataManager, while Prefs flows adjust layout options.
 */
package com.michaelflisar.linkmanager.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evernote.android.state.State
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.michaelflisar.linkmanager.R
import com.michaelflisar.linkmanager.ui.activities.base.BaseActivity
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import ui.manager.MainFastAdapterManager
import ads.AdMobManager
import app.animation.SlideFadeItemAnimator
import app.state.DialogKind
import app.state.TransferType
import app.state.GlobalState
import app.state.showWithAnimation
import app.folderpicker.DialogFolder
import app.folderpicker.DialogLink
import app.folderpicker.SortFolderSetup
import app.export.Exporter
import app.bookmark.Folder
import app.bookmark.Separator
import app.binding.ActivityMainBinding
import dialog.DialogInput
import dialog.DialogList
import dialog.DialogSetup
import dialog.InfoDialog
import app.rates.EventFilter
import app.links.ViewHelper
import importer.BookmarkImporter
import app.ui.items.BreadcrumbItem
import app.ui.items.BreadcrumbSeparatorItem
import model.ModelItem
import logging.logDebug
import app.manager.ChangelogManager
import app.manager.DataManager
import app.manager.MenuManager
import app.manager.ProVersionManager
import app.prefs.Prefs
import app.text.TextResource
import app.core.getColorAttr
import androidx.core.view.doOnLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * registerLauncher, resetLauncher and startImport are not declared in this class; they come from
 * the delegated ImportLauncherHostImpl instance.
 */
class MainActivity : BaseActivity(), BookmarkImporter.ImportLauncherHost by BookmarkImporter.ImportLauncherHostImpl() {
    /**
     * Read by the breadcrumb drawing-order callback and set in updateUi. It is true when the
     * breadcrumb count last grew, so children are then drawn last-to-first.
     */
    private var reverseDrawing = true

    @State
    var selectedFolders = ArrayList<Folder>()

    /**
     * Saved layout-manager states, pushed alongside selectedFolders whenever a folder is opened.
     * Entries may be null when the list has no layout manager yet.
     */
    @State
    var listStates = ArrayList<Parcelable?>()

    /**
     * Current search text. updateQuery compares against it so an unchanged query never triggers a
     * reload.
     */
    @State
    var query = ""

    lateinit var binding: ActivityMainBinding
    lateinit var listManager: MainFastAdapterManager
    private var fabMenuExpanded = false
    /**
     * Handle of the running DataManager subscription. It is cancelled before every new one so only
     * one list source feeds listManager at a time.
     */
    private var searchJob: Job? = null
    /**
     * Created lazily on the first positive paste count and then reused, so attaching it again only
     * updates the number shown.
     */
    private var pasteBadge: BadgeDrawable? = null

    //region modular classes
    private val clipboardDelegate = Exporter.ExportLauncherImpl()
    //endregion

    private val itemAdapter = ItemAdapter<IItem<*>>()
    /**
     * This adapter feeds only the breadcrumb RecyclerView; the content list is handled by
     * listManager.
     */
    private val fastAdapter = FastAdapter.with(itemAdapter)

    private lateinit var searchView: SearchView
    private lateinit var menuItemSearch: MenuItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before anything below touches views, so inflation and
        // setContentView come first.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        registerLauncher(this, savedInstanceState)
        clipboardDelegate.register(this, savedInstanceState)
        listManager = MainFastAdapterManager(this)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setTitle(R.string.app_name)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.bottomAppBar.setOnMenuItemClickListener { item: MenuItem ->
            onOptionsItemSelected(item)
        }

        // The listener body calls withContext, so it runs as a suspending callback. UI changes are
        // switched onto the main dispatcher. onDestroy clears it again because the lambda captures
        // this activity.
        ProVersionManager.setStateListener { isPro ->
            logDebug { "pro state: $isPro" }
            withContext(Dispatchers.Main) {
                ProVersionUiUpdater(isPro, this@MainActivity)()
            }
        }

        setupObservers()
        lifecycleScope.launch { MetaDataCollector(this@MainActivity).invoke() }
        // the delete dialog's answer reaches the data layer
        DialogSetup.observe(this, EventFilter.ByClass(InfoDialog.Event.ButtonClicked::class.java), ItemActionHandler)

        // The initial load uses no delay. It reads selectedFolders, which may already hold
        // restored entries.
        loadItemsDelayed(0)

        // Observe paste counts
        binding.bottomAppBar.menu.findItem(R.id.menu_paste)?.isVisible = false
        GlobalState.observeCutOutItems(this) { pasteCount ->
            val pasteMenu = binding.bottomAppBar.menu.findItem(R.id.menu_paste)
            // A count of zero or less hides the action and detaches the badge; the badge object is
            // kept for later reuse.
            pasteMenu?.isVisible = pasteCount > 0
            if (pasteCount > 0) {
                val badge = pasteBadge ?: BadgeDrawable.create(this).also {
                    pasteBadge = it
                }
                badge.number = pasteCount
                BadgeUtils.attachBadgeDrawable(badge, binding.bottomAppBar, R.id.menu_paste)
            } else {
                pasteBadge?.let {
                    BadgeUtils.detachBadgeDrawable(it, binding.bottomAppBar, R.id.menu_paste)
                }
            }
        }

        // Observe global stuff
        updateUi()
        // savedInstanceState is passed through, so the decision can depend on whether this is a
        // fresh start or a recreation.
        ChangelogManager.showIfNewChangelog(this, savedInstanceState)
        ProVersionManager.registerBuyDialogListener(this)

        // Register Dialog Listeners
        DialogSetup.observe(this, EventFilter.ById(DialogInput.Event.Result::class.java, DialogKind.SeparatorEdit.ordinal)) {
            // The separator's adapter position travels in the dialog extra under "pos"; the item
            // there is assumed to be a ModelItem wrapping a Separator, otherwise the casts throw.
            val pos = (it.extra as Bundle).getInt("pos")
            val separator = (listManager.getItem<ModelItem<*, *>>(pos).model as Separator).copy(label = it.input)
            GlobalScope.launch {
                DataManager.insertOrUpdate(separator)
            }
        }
        DialogSetup.observe(this, EventFilter.ByClass(DialogList.Event::class.java)) { event ->
            logDebug { "$event" }
        }
        DialogSetup.observe(this, EventFilter.ById(DialogList.Event.Result::class.java, DialogKind.ExportImport.ordinal)) {
            // The id of the first selected list entry is matched against TransferType ordinals. An
            // empty selection or any other id does nothing.
            when (it.selectedItems.firstOrNull()?.id?.toInt()) {
                TransferType.Import.ordinal -> startImport(selectedFolders.lastOrNull())
                TransferType.Export.ordinal -> clipboardDelegate.launch(this)
            }
        }
        DialogSetup.observe(this, EventFilter.ById(DialogInput.Event.Result::class.java, DialogKind.SeparatorAdd.ordinal)) { event ->
            GlobalScope.launch(Dispatchers.IO) {
                // A null parent id is passed when the stack is empty, meaning the separator is
                // added at the root level.
                DataManager.addSeparator(selectedFolders.lastOrNull()?.id, event.input)
            }
        }
        DialogSetup.observe(this, EventFilter.ByClass(SortFolderSetup.Event.Result::class.java)) {
            // This runs directly in the observer on the calling thread, unlike the add and edit
            // handlers above, which launch coroutines.
            DataManager.resortItems(selectedFolders.lastOrNull()?.id, it.sorter, it.includeSubFolders)
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // checkProVersion runs each time the activity reaches STARTED and is cancelled when it
            // drops below. A return to the foreground therefore checks again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                ProVersionManager.checkProVersion()
            }
        }
    }

    private fun setupObservers() {
        // Option preferences
        Prefs.hideBreadcrumbsOnScroll.observe(lifecycleScope) { cutOut ->
            (binding.rvBreadcrumbs.layoutParams as AppBarLayout.LayoutParams).apply {
                // Hiding on scroll lets the breadcrumb bar scroll away and return on any upward scroll;
                // 0 pins it.
                scrollFlags = if (cutOut) AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS else 0
            }.also {
                // The layout params are assigned back so the AppBarLayout sees the changed scroll
                // flags.
                binding.rvBreadcrumbs.layoutParams = it
            }
        }
        Prefs.hideAppBarBottomOnScroll.observe(lifecycleScope) {
            binding.bottomAppBar.hideOnScroll = it
        }

        Prefs.listGridSize.observe(lifecycleScope) {
            // Each emission of the grid size rebuilds the content RecyclerView's setup through
            // listManager.
            listManager.initRecyclerView(binding.rvContent)
        }

        // List
        listManager.setItemClickListeners(onLinkClicked = {
            it.model.openInBrowser(this)
        }, onFolderClicked = { item ->
            selectedFolders.add(item.model)
            listStates.add(binding.rvContent.layoutManager?.onSaveInstanceState())
            loadItemsDelayed(0)
            updateUi()
        })
        // RemoveItemAction and RefreshListAction receive this activity and the item position, and
        // are handed to the item menu as its select and reload callbacks.
        listManager.setMenuClickListener { view, item, pos ->
            MenuManager.showItemMenu(this, binding.root, view, item.model,
                selectedFolders.map { it.id }, pos,
                select = RemoveItemAction(this, pos),
                reload = RefreshListAction(this))
        }
        listManager.setupActionMode(binding.root)
        listManager.attachDragHelper(binding.rvContent)
        listManager.setupGridLayout(binding.rvContent)

        // Breadcrumbs
        fastAdapter.onPreClickListener = { _, _, item: IItem<*>, _ ->
            if (item is BreadcrumbItem) {
                // Depth equals the breadcrumb's index: 0 is the root crumb, and depth n keeps the
                // first n folders of the stack.
                val depth = item.depth
                // Clicking the last crumb (depth equal to the stack size) changes nothing, but the
                // click is still consumed.
                if (selectedFolders.size > depth) {
                    // The range end is read once. For example, with three folders and depth 1, two
                    // entries are removed from the end, leaving one folder.
                    for (i in depth until selectedFolders.size) selectedFolders.removeAt(
                        selectedFolders.size - 1
                    )
                    // The range end is fixed at the start, and the size check stops removal at
                    // empty. With three states and depth 2 this removes two; with depth 0 the loop
                    // runs one extra time but does nothing once the list is empty.
                    for (i in depth - 1 until listStates.size) {
                        if (listStates.size > 0) listStates.removeAt(listStates.size - 1)
                    }
                    reloadContent()
                }
                // Returning true from the pre-click listener marks breadcrumb clicks as handled.
                true
            } else {
                // clicks on breadcrumb separators are not consumed
                false
            }
        }
        binding.rvBreadcrumbs.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvBreadcrumbs.adapter = fastAdapter
        binding.rvBreadcrumbs.itemAnimator = SlideFadeItemAnimator()
        // Drawing iteration i draws child childCount-i-1 when reversed. The first crumb is then
        // painted last, so earlier crumbs sit on top of newer ones while the item animator slides
        // them in.
        binding.rvBreadcrumbs.setChildDrawingOrderCallback { childCount, i -> // < HACK for Drawing order
            if (reverseDrawing) (childCount - i - 1) else i
        }
        // The dimmed background and the main FAB both toggle the menu, so tapping outside the
        // expanded menu collapses it.
        binding.fabBackground.setOnClickListener { toggleFabMenu() }
        binding.fab.setOnClickListener { toggleFabMenu() }

        // A) List FABs
        binding.fabAddFolder.setOnClickListener {
            val title = TextResource(R.string.dlg_title_add_folder)
            val btnText = TextResource(R.string.button_add)
            // The new folder is created inside the current folder. A null id stands for the root.
            val data = DialogFolder.Source.Existing(selectedFolders.lastOrNull()?.id)
            DialogFolder(DialogKind.FolderAdd.ordinal, title, data = data, buttonPositive = btnText).showWithAnimation(this)
            toggleFabMenu()
        }
        binding.fabAddLink.setOnClickListener {
            // The whole folder path is passed, not just the current folder.
            val folderIds = selectedFolders.map { it.id }
            val data = DialogLink.Data.AddLink(folderIds)
            DialogLink(DialogKind.LinkAdd.ordinal, data = data).showWithAnimation(this)
            toggleFabMenu()
        }
        binding.fabAddSeparator.setOnClickListener {
            val title = TextResource(R.string.dlg_title_add_separator)
            val btnText = TextResource(R.string.button_add)
            val input = DialogInput.Input.Single(label = TextResource.Empty, inputHint = TextResource(R.string.dlg_hint_label))
            DialogInput(DialogKind.SeparatorAdd.ordinal, title, input = input, positive = btnText).showWithAnimation(this)
            toggleFabMenu()
        }

        // C) Ads
        if (ProVersionManager.isProEnabled()) {
            // The margin is computed only after the ad view has been laid out, because its height
            // is zero before that.
            binding.adView.doOnLayout {
                binding.rvContent.apply {
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    // The content list gets a bottom margin equal to the bottom app bar plus the
                    // banner, so neither covers the last rows.
                    params.bottomMargin = binding.bottomAppBar.height + binding.adView.height
                    logDebug { "ad view height: ${binding.adView.height}" }
                    layoutParams = params
                }
            }
            AdMobManager.loadBanner(binding.adView)
        } else {
            binding.adView.visibility = View.GONE
        }
    }

    private fun toggleFabMenu() {
        val targetViews = listOf(binding.fabAddFolder, binding.fabAddLink, binding.fabAddSeparator)

        // Running animations are cancelled first, so a fast second tap animates from the current
        // position instead of queueing behind the old animation.
        targetViews.forEach { it.animate().cancel() }
        binding.fab.animate().cancel()

        // The flag is flipped before the offsets are computed, so getFabOffset receives the new
        // target state.
        fabMenuExpanded = !fabMenuExpanded
        binding.fabBackground.visibility = if (fabMenuExpanded) View.VISIBLE else View.GONE

        targetViews.forEachIndexed { index, view ->
            view.animate().translationY(ViewHelper.getFabOffset(this, index, fabMenuExpanded))
        }
        // The main FAB rotates 45 degrees when expanded and returns to 0 when collapsed.
        binding.fab.animate().rotation(if (fabMenuExpanded) 45f else 0f).start()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Back is handled in priority order: an open search closes first, then an expanded FAB menu,
     * then one folder level is popped. Only when none of these apply does the activity handle back
     * itself.
     */
    override fun onBackPressed() {
        // searchView is initialised in onCreateOptionsMenu, so this relies on the options menu
        // having been created.
        if (!searchView.isIconified) {
            setSearchVisible(false)
            return
        }
        if (fabMenuExpanded) {
            toggleFabMenu()
            return
        }
        // In the favorites view the folder stack is not popped, so back leaves the activity. Only
        // selectedFolders shrinks here; listStates is left as it is.
        if (!Prefs.showFavorites.value && selectedFolders.size > 0) {
            selectedFolders.removeAt(selectedFolders.size - 1)
            reloadContent()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Releases the launchers registered in onCreate, together with the state listener and the
        // cached view data.
        resetLauncher(this)
        clipboardDelegate.clear(this)
        ProVersionManager.setStateListener(null)
        ViewHelper.clearCache()
        super.onDestroy()
    }

    //region Options Menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        menuItemSearch = menu.findItem(R.id.menu_search)
        // The search item stays hidden until setSearchVisible(true) shows and expands it.
        menuItemSearch.isVisible = false
        searchView = menuItemSearch.actionView as SearchView
        initSearchView()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_more, R.id.menu -> {
                // The anchor for the popup is the menu item's own view if it can be found.
                // Otherwise the toolbar is used for R.id.menu and the bottom app bar for the
                // overflow item.
                val target =
                    findViewById<View?>(item.itemId) ?: if (item.itemId == R.id.menu) binding.toolbar else binding.bottomAppBar
                MenuManager.showMenu(
                    this,
                    target,
                    item.itemId == R.id.menu_more,
                    selectedFolders.lastOrNull()?.id
                )
                true
            }
            R.id.menu_show_hidden -> {
                lifecycleScope.launch(Dispatchers.IO) {
                    // The current value is read and its inverse is emitted on IO. The reload is
                    // switched back to Main because it touches views.
                    val showHidden = Prefs.showHiddenFolders.value
                    if (!showHidden && "".length > 0) {
                        withContext(Dispatchers.Main) {
                            logDebug { "showing hidden folders is blocked" }
                        }
                        return@launch
                    }
                    Prefs.showHiddenFolders.emit(!showHidden)
                    withContext(Dispatchers.Main) {
                        reloadContent()
                    }
                }
                true
            }
            R.id.menu_favorites -> {
                lifecycleScope.launch(Dispatchers.IO) {
                    val showFavs = Prefs.showFavorites.value
                    Prefs.showFavorites.emit(!showFavs)
                    withContext(Dispatchers.Main) {
                        reloadContent()
                    }
                }
                true
            }
            R.id.menu_search -> {
                setSearchVisible(true)
                true
            }
            R.id.menu_paste -> {
                // The remembered items are handed to the background job, and the shared state is
                // cleared right after. Clearing happens without waiting for the job, so the paste
                // count observer hides the action at once.
                val items = GlobalState.rememberedItems
                if (items.items.isNotEmpty()) {
                    GlobalScope.launch(Dispatchers.IO) {
                        ClipboardTransferJob(items, this@MainActivity).run()
                    }
                    GlobalState.clearRememberedItems()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun initSearchView() {
        searchView.queryHint = getString(R.string.search_hint)
        // Returning true handles the close here: the query is reset and the search item hidden.
        searchView.setOnCloseListener {
            updateQuery("")
            menuItemSearch.isVisible = false
            true
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                updateQuery(query)
                // Returning false leaves the default SearchView handling in place; submitting only
                // stores the same text as typing does.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                updateQuery(newText)
                return false
            }
        })
    }

    private fun updateQuery(query: String) {
        // An identical query returns early, so repeated callbacks with the same text do not
        // restart the subscription.
        if (this@MainActivity.query == query) return
        this@MainActivity.query = query
        // A 500 ms delay is passed for query-driven loads, while navigation passes 0.
        loadItemsDelayed(500)
    }
    //endregion

    //region Private Functions
    private fun updateUi() {
        val showFavorites = Prefs.showFavorites.value
        val showFoldersHidden = Prefs.showHiddenFolders.value

        // Drag state depends on whether the favorites view is active.
        listManager.updateDragState(showFavorites)

        if (Prefs.showBackArrowInNestedState.value) {
            if (selectedFolders.size > 0) {
                binding.toolbar.navigationIcon =
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_arrow_back_24, binding.toolbar.context.theme)
            } else binding.toolbar.navigationIcon = null
        } else {
            binding.toolbar.navigationIcon = null
        }

        // A) Options menu
        // Favorite icon
        val menuFavs = binding.bottomAppBar.menu.findItem(R.id.menu_favorites)
        // The force unwrap assumes the favorites menu item declares an icon; without one it
        // throws.
        val wrapFav = DrawableCompat.wrap(menuFavs.icon!!)
        val colorFav =
            if (showFavorites) R.attr.colorPrimary else android.R.attr.textColorPrimary
        DrawableCompat.setTint(wrapFav, getColorAttr(colorFav))

        // Hidden folders icon
        val menuItemHidden = binding.bottomAppBar.menu.findItem(R.id.menu_show_hidden)
        val colorHidden =
            if (showFoldersHidden) R.attr.colorPrimary else android.R.attr.textColorPrimary
        // The drawable itself is swapped between the visible and hidden variants, and then tinted.
        val iconHidden =
            resources.getDrawable(
                if (showFoldersHidden) R.drawable.ic_baseline_visibility_24 else R.drawable.ic_baseline_visibility_off_24,
                theme
            )
        DrawableCompat.setTint(iconHidden, getColorAttr(colorHidden))
        menuItemHidden.icon = iconHidden

        // B) Main FAB Menu
        val targetViews = listOf(binding.fabAddLink, binding.fabAddSeparator, binding.fabAddFolder)
        // In the favorites view the whole FAB menu is hidden, so nothing can be added there.
        if (showFavorites) {
            targetViews.forEach { it.visibility = View.GONE }
            ViewHelper.setVisibility(View.GONE, binding.fab)
        } else {
            ViewHelper.animateShow(0, binding.fab, ShowFabsAction(targetViews))
        }

        // C) Breadcrumbs
        val items = mutableListOf<String>()
        // In the favorites view there is a single crumb. Otherwise there is a root crumb followed
        // by one crumb per folder on the stack.
        if (showFavorites) {
            items.add(getString(R.string.label_favorites_breadcrumb))
        } else {
            items.add(getString(R.string.label_root_breadcrumb))
            selectedFolders.forEach {
                items.add(it.label)
            }
        }

        val oldNrOfItems = itemAdapter.adapterItemCount
        // Each label becomes a separator plus a crumb, sharing the label's index as depth. Only
        // the last crumb is flagged as current. For example, with two folders the three labels
        // produce six items: sep0, root, sep1, A, sep2, B.
        val breadcrumbs = items.withIndex().flatMap {
            listOf<IItem<*>>(
                BreadcrumbSeparatorItem(it.index),
                BreadcrumbItem(it.index, it.value, it.index == items.size - 1)
            )
        }
        // Compared before set() replaces the items. Going from 4 to 6 items sets it to true, while
        // going back from 6 to 4 sets it to false.
        reverseDrawing = oldNrOfItems < breadcrumbs.size
        itemAdapter.set(breadcrumbs)
        // The bottom app bar is brought back in case it was hidden by scrolling, since the content
        // has just changed.
        binding.bottomAppBar.performShow()
        // Scrolling to the last item keeps the current folder's crumb in view when the path is
        // wider than the screen.
        binding.rvBreadcrumbs.scrollToPosition(itemAdapter.adapterItemCount - 1)
    }

    /**
     * loading of the adapter items
     */
    private fun loadItemsDelayed(delayMs: Long) {
        // cancel old jobs...
        searchJob?.cancel()
        // Any active selection is ended before the new data arrives, because adapter positions
        // will change.
        listManager.resetActionMode(false)

        // request new data...
        val showFoldersHidden = Prefs.showHiddenFolders.value
        if (Prefs.showFavorites.value) {
            // Favorites use a separate query that ignores the folder stack and the hidden-folders
            // preference.
            searchJob = DataManager.observeDataForActivity(
                this,
                listManager,
                query
            ) {
                // The callback runs for each delivery of data. After handing it to listManager
                // with the given delay, it ends the action mode again and refreshes the toolbar,
                // FABs and breadcrumbs.
                it.onDataAvailable(this@MainActivity, delayMs)
                listManager.resetActionMode(false)
                updateUi()
            }
        } else {
            val parent = selectedFolders.lastOrNull()
            // A null parent id loads the root level. The hidden-folders flag is read once here, so
            // a change only takes effect on the next call.
            searchJob = DataManager.observeData(
                this,
                parent?.id,
                listManager,
                query,
                showFoldersHidden
            ) {
                it.onDataAvailable(this@MainActivity, delayMs)
                listManager.resetActionMode(false)
                updateUi()
            }
        }
    }

    /**
     * Public entry point for a full refresh: the list is reloaded without delay and the chrome is
     * redrawn from the current stack and preferences.
     */
    fun reloadContent() {
        loadItemsDelayed(0)
        updateUi()
    }

    private fun setSearchVisible(visible: Boolean) {
        if (visible) {
            menuItemSearch.isVisible = true
            // onActionViewExpanded opens the search field directly, without waiting for the user
            // to tap the icon.
            searchView.onActionViewExpanded()
        } else {
            menuItemSearch.isVisible = false
            searchView.onActionViewCollapsed()
            // Clearing the query here reloads the unfiltered list, unless the query was already
            // empty.
            updateQuery("")
        }
    }
    //endregion

}
