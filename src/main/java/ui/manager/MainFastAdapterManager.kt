/*
 * Shows bookmark items in a RecyclerView grid through one FastAdapter over a single ItemAdapter,
 * with multi-selection, a contextual action bar and drag-to-reorder. The selection listener
 * switches between two modes: the first selection turns on selection mode and turns drag off, and
 * clearing the last selection reverses both. A drag records the new item order on drop, and that
 * order is written through DataManager on an IO coroutine when the drag stops. setupActionMode
 * must run before any click, selectItemAt or resetActionMode call, because actionModeHelper is
 * lateinit and throws if read before it is assigned.
 */
package ui.manager

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.bookmark.Folder
import app.bookmark.Item
import app.manager.DataManager
import app.prefs.Prefs
import app.state.GlobalState
import app.ui.items.FolderItem
import app.ui.items.LinkItem
import app.ui.items.SeparatorItem
import com.michaelflisar.linkmanager.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.ISelectionListener
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.drag.ItemTouchCallback
import com.mikepenz.fastadapter.drag.SimpleDragCallback
import com.mikepenz.fastadapter.helpers.ActionModeHelper
import com.mikepenz.fastadapter.select.getSelectExtension
import com.mikepenz.fastadapter.utils.DragDropUtil
import decoration.SpacingDecoration
import app.sort.ItemsResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger
import model.ModelItem
import viewholder.BaseViewHolder
import app.setting.CutoutMode
import app.selection.SelectionHelper

class MainFastAdapterManager(val activity: AppCompatActivity) : SelectionHelper.SelectionModeStateProvider {


    /**
     * setData turns results into adapter items with this builder, and the selection listener flips
     * its selection-mode flag.
     */
    val itemBuilder = ModelItem.Builder()

    // Setup ItemAdapter with FastAdapter
    private val itemAdapter = ItemAdapter<IItem<*>>()
    private val fastAdapter = FastAdapter.with(itemAdapter).apply {
        // Stable ids let RecyclerView keep each item's view across moves and notify calls, so
        // every item needs a distinct identifier.
        setHasStableIds(true)
    }

    /**
     * Assigned in setupActionMode and read by the click listeners, the action mode callback,
     * selectItemAt and resetActionMode.
     */
    private lateinit var actionModeHelper: ActionModeHelper<IItem<*>>

    /**
     * Selection starts switched off and is enabled only once the first item is selected. Because
     * selectWithItemUpdate is false, a selection change does not rebind the item; views learn
     * about the mode through the payload broadcasts below.
     */
    private val selectExtension = fastAdapter.getSelectExtension().apply {
        isSelectable = false
        multiSelect = true
        selectOnLongClick = true
        selectWithItemUpdate = false
        selectionListener = object : ISelectionListener<IItem<*>> {
            override fun onSelectionChanged(item: IItem<*>, selected: Boolean) {
                // Only the sizes 0 and 1 trigger work. Example: selecting A, B and C, then
                // deselecting C and B, passes through size 1 again and reruns the activation
                // branch. Larger sizes change nothing.
                if (this@apply.selections.isEmpty()) {
                    itemBuilder.setSelectionMode(false)
                    notifyAllItemsChanged(BaseViewHolder.PAYLOAD_SELECTION_MODE_DEACTIVATED)
                    // dragCallback is declared further down, but this runs only when the selection
                    // changes, after construction, so it is already set.
                    dragCallback.isDragEnabled = true
                    this@apply.isSelectable = false
                } else if (this@apply.selections.size == 1) {
                    itemBuilder.setSelectionMode(true)
                    notifyAllItemsChanged(BaseViewHolder.PAYLOAD_SELECTION_MODE_ACTIVATED)
                    dragCallback.isDragEnabled = false
                    this@apply.isSelectable = true
                }
            }
        }
    }

    /**
     * The grid size is read once here. With a size of 3, a separator spans all 3 columns and every
     * other item takes one cell.
     */
    fun setupGridLayout(rv: RecyclerView) {
        val gridSize = Prefs.listGridSize.value
        val lm = GridLayoutManager(rv.context, gridSize, RecyclerView.VERTICAL, false)
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (fastAdapter.getItemViewType(position)) {
                    R.id.fa_separator_item -> gridSize
                    else -> 1
                }
            }
        }

        rv.layoutManager = lm
        rv.adapter = fastAdapter
    }

    fun initRecyclerView(rv: RecyclerView) {
        setupGridLayout(rv)
        // addItemDecoration appends a decoration, so calling this again on the same RecyclerView
        // adds its spacing a second time.
        rv.addItemDecoration(SpacingDecoration(rv.context.resources.getDimension(R.dimen.default_padding).toInt()))
    }

    // Drag Callback
    private val dragCallback = SimpleDragCallback(
        if (Prefs.listGridSize.value == 1) ItemTouchHelper.UP or ItemTouchHelper.DOWN else ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
        object : ItemTouchCallback {

            // Holds the pending order between the drop and the end of the drag. Null means there
            // is nothing to save.
            private var reorderedItems: List<Item>? = null

            // A drop at the same position acts as a long press and selects that item. Otherwise,
            // order values are taken from index positions counted over ModelItem entries only.
            // Example: dragging C to the front of [A, B, C] gives C=0, A=1, B=2.
            override fun itemTouchDropped(oldPosition: Int, newPosition: Int) {
                if (oldPosition == newPosition) {
                    selectItemAt(activity, oldPosition)
                } else {
                    // remember the items with their new order, they are saved when the drag stops
                    reorderedItems = itemAdapter.adapterItems
                        .filterIsInstance<ModelItem<*, *>>()
                        .map { it.model }
                        .mapIndexed { index, item -> item.copyWithOrder(index) }
                }
            }

            // The write runs in GlobalScope, so it is not cancelled with the activity. Clearing
            // the field afterwards stops a later drag without a move from saving the same list
            // again.
            override fun itemTouchStopDrag(viewHolder: RecyclerView.ViewHolder) {
                super.itemTouchStopDrag(viewHolder)
                val items = reorderedItems
                if (items != null) {
                    GlobalScope.launch(Dispatchers.IO) {
                        DataManager.insertOrUpdate(*items.toTypedArray())
                    }
                }
                reorderedItems = null
            }

            override fun itemTouchOnMove(oldPosition: Int, newPosition: Int): Boolean {
                // Moving the item in the adapter during the drag means adapterItems already has
                // the new order when the drop arrives.
                DragDropUtil.onMove(itemAdapter, oldPosition, newPosition)
                return true
            }
        }
    ).apply {
        // The directions passed above come from the grid size at construction: vertical only for
        // one column, all four otherwise. notifyAllDrops makes a drop without a move still reach
        // itemTouchDropped.
        notifyAllDrops = true
        isDragEnabled = true
    }

    fun attachDragHelper(rv: RecyclerView) {
        val dragTouchHelper = ItemTouchHelper(dragCallback)
        dragTouchHelper.attachToRecyclerView(rv)
    }

    fun setMenuClickListener(onMenuClicked: (View, ModelItem<*, *>, Int) -> Unit) {
        // Menu-button events from all three item types go to one callback. The argument order
        // changes to (view, item, position).
        fastAdapter.addEventHook(LinkItem.LinkClickEvent { v, i, _, item -> onMenuClicked(v, item, i) })
        fastAdapter.addEventHook(FolderItem.FolderClickEvent { v, i, _, item -> onMenuClicked(v, item, i) })
        fastAdapter.addEventHook(SeparatorItem.SeparatorClickEvent { v, i, _, item -> onMenuClicked(v, item, i) })
    }

    inner class ActionModeCallback(
        private val activity: AppCompatActivity,
        private val root: View
    ) : ActionMode.Callback {

        /**
         * Delete, cut, copy and unknown ids end the action mode, while select all keeps it open.
         * The method always reports the click as handled.
         */
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            // check the cab toolbar item click, see res/menu/menu_cab.xml
            var handledCab = false
            when (item.itemId) {
                R.id.menu_delete -> {
                    val items = selectExtension.selectedItems.filterIsInstance<ModelItem<*, *>>().map { it.model }
                    handledCab = true
                    DataManager.onItemsRemoved(activity, root, items)
                }
                R.id.menu_cut, R.id.menu_copy -> {
                    // highest positions first, so removing them does not shift the remaining ones
                    val selectedIds = selectExtension.selections.toList().sortedDescending()
                    val items = selectExtension.selectedItems.filterIsInstance<ModelItem<*, *>>().map { it.model }
                    GlobalState.rememberItems(
                        items,
                        if (item.itemId == R.id.menu_cut) GlobalState.PasteMode.Cut else GlobalState.PasteMode.Copy
                    )
                    selectExtension.deselect(selectedIds.toMutableList())
                    // With any other cutout mode, cut and copied items stay visible in the list.
                    if (Prefs.listCutoutMode.value == CutoutMode.Remove) {
                        for (id in selectedIds) {
                            itemAdapter.remove(id)
                        }
                    }
                    handledCab = true
                }
                R.id.menu_select_all -> {
                    selectExtension.select(true)
                    // The action mode is refreshed so it reflects the new, full selection.
                    actionModeHelper.checkActionMode(activity)
                }
                else -> handledCab = true
            }

            if (handledCab) {
                // finish this mode
                mode.finish()
            }
            return true
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // In the favorites view only cut and copy are hidden, and delete and select all
            // remain.
            if (Prefs.showFavorites.value) {
                menu.findItem(R.id.menu_cut).setVisible(false)
                menu.findItem(R.id.menu_copy).setVisible(false)
            }
            return true
        }

        override fun onPrepareActionMode(
            mode: ActionMode,
            menu: Menu
        ): Boolean {
            // Returning false means the menu is never changed after it is created.
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {

        }
    }

    //region EVENT LISTENER INIT

    fun setupActionMode(root: View) {
        // our FastAdapter needs to know about this event and consume it for our CAB handling
        fastAdapter.onPreClickListener = { _, _, item, position ->
            val consumed = actionModeHelper.onClick(item)
            if (actionModeHelper.isActive) {
                // The item is redrawn because selection changes do not rebind items on their own.
                // A true result from the helper stops onClickListener, and null counts as not
                // consumed.
                fastAdapter.notifyAdapterItemChanged(position)
            }
            // this returns the consumed status to the FastAdapter
            consumed ?: false
        }

        // Long clicks are never consumed here and are left to the adapter's own handling.
        fastAdapter.onPreLongClickListener = { _, _, _, _ ->
            false
        }

        // we create a new ActionModeHelper
        //    as "R.menu.menu_cab" we provide our menu resource
        //    the ActionModeCallback handles the different cab interaction possibilities
        actionModeHelper = ActionModeHelper(
            fastAdapter,
            R.menu.menu_cab,
            ActionModeCallback(activity, root)
        )
    }

    fun setItemClickListeners(
        onLinkClicked: (LinkItem) -> Unit,
        onFolderClicked: (ModelItem<Folder, *>) -> Unit
    ) {
        // Clicks are ignored while the action mode is active. Returning false leaves the event
        // unconsumed. Folder items are cast to ModelItem<Folder, *> without a check.
        fastAdapter.onClickListener = { _, _, item, _ ->
            if (!actionModeHelper.isActive) {
                Logger.log { "Click..." }

                when (item) {
                    is LinkItem -> onLinkClicked(item)
                    is FolderItem -> onFolderClicked(item as ModelItem<Folder, *>)
                }
            }
            false
        }
    }

    //endregion

    fun notifyAllItemsChanged(payload: Any) {
        // This sends one notify per position with the payload, so view holders can update part of
        // their view instead of rebinding fully.
        for (i in 0 until fastAdapter.itemCount) {
            fastAdapter.notifyAdapterItemChanged(i, payload)
        }
    }

    /**
     * Ends any selection and action mode, optionally empties the list, then applies an empty
     * filter.
     */
    fun resetActionMode(clear: Boolean) {
        actionModeHelper.reset()
        if (clear) {
            itemAdapter.clear()
        }
        itemAdapter.itemFilter.filter("")
    }

    fun updateDragState(inSelectionMode: Boolean) {
        // Drag is allowed only when nothing is selected and the caller is not in selection mode.
        if (selectExtension.selections.isEmpty()) {
            dragCallback.isDragEnabled = !inSelectionMode
        } else {
            dragCallback.isDragEnabled = false
        }
    }

    fun selectItemAt(activity: AppCompatActivity, index: Int) {
        Logger.log { "Select... index = $index" }
        // Works like a long press on that position, starting or extending the action mode.
        actionModeHelper.onLongClick(activity, index)
    }

    fun setData(data: ItemsResult) {
        // Replaces every item with the built list and clears any filter.
        itemAdapter.set(itemBuilder.build(data))
        itemAdapter.itemFilter.filter("")
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : IItem<*>> getItem(index: Int): T {
        // T is erased, so a wrong type does not fail here; a ClassCastException appears where the
        // caller uses the result.
        return fastAdapter.getItem(index) as T
    }
}
