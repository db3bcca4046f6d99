/*
 * Wires item event hooks onto the views of a view holder. bindEvents asks each hook for one view,
 * several views, or both, and attachToView installs the listener that matches the hook's kind. The
 * private dispatchers look up the adapter, position and item only when the event fires, then pass
 * them to the hook.
 */
package app.adapter

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.hooks.ClickHook
import app.hooks.CustomHook
import app.hooks.ItemEventHook
import app.hooks.LongClickHook
import app.hooks.TouchHook
import app.listadapter.ListItem
import app.listadapter.MultiAdapter
import app.listadapter.R

fun <Item : ListItem<out RecyclerView.ViewHolder>> ItemEventHook<Item>.attachToView(viewHolder: RecyclerView.ViewHolder, view: View) {
    val handler = this@attachToView
    // The branches are checked in order, so a hook implementing several kinds gets only the first
    // matching listener; a hook of none of these kinds is ignored.
    when {
        // Setting a listener replaces any earlier one, so when two click hooks target the same
        // view only the last one bound stays active.
        handler is ClickHook -> view.setOnClickListener { onClick(viewHolder, handler, it) }
        handler is LongClickHook -> view.setOnLongClickListener { onLongClick(viewHolder, handler, it) }
        handler is TouchHook -> view.setOnTouchListener { v, event -> onTouch(viewHolder, handler, v, event) }
        handler is CustomHook -> handler.attachEvent(view, viewHolder)
    }
}

private fun <Item : ListItem<out RecyclerView.ViewHolder>> onClick(
    viewHolder: RecyclerView.ViewHolder,
    handler: ClickHook<Item>,
    view: View,
) {
    // The adapter is read from a tag on itemView when the click happens; a holder without a
    // MultiAdapter tag ignores the click.
    val adapter =
        viewHolder.itemView.getTag(R.id.adapter_tag) as? MultiAdapter<Item> ?: return

    val position = adapter.getHolderPosition(viewHolder)
    // The hook runs only when the holder has a position and an item attached to it; otherwise the
    // event is dropped.
    if (position != RecyclerView.NO_POSITION) {
        MultiAdapter.getHolderItem(viewHolder)?.also { selectedItem ->
            handler.onClick(view, position, adapter, selectedItem)
        }
    }
}

private fun <Item : ListItem<out RecyclerView.ViewHolder>> onLongClick(
    viewHolder: RecyclerView.ViewHolder,
    handler: LongClickHook<Item>,
    view: View,
): Boolean {
    // Returning false marks the long click as not consumed, so the view's default handling still
    // runs.
    val adapter =
        viewHolder.itemView.getTag(R.id.adapter_tag) as? MultiAdapter<Item> ?: return false

    val position = adapter.getHolderPosition(viewHolder)
    if (position != RecyclerView.NO_POSITION) {
        MultiAdapter.getHolderItem(viewHolder)?.also { selectedItem ->
            return handler.onLongClick(view, position, adapter, selectedItem)
        }
    }
    return false
}

private fun <Item : ListItem<out RecyclerView.ViewHolder>> onTouch(
    viewHolder: RecyclerView.ViewHolder,
    handler: TouchHook<Item>,
    view: View,
    event: MotionEvent,
): Boolean {
    // False leaves the touch event unconsumed whenever the adapter, position or item cannot be
    // resolved.
    val adapter =
        viewHolder.itemView.getTag(R.id.adapter_tag) as? MultiAdapter<Item> ?: return false

    val position = adapter.getHolderPosition(viewHolder)
    if (position != RecyclerView.NO_POSITION) {
        MultiAdapter.getHolderItem(viewHolder)?.also { selectedItem ->
            return handler.onTouch(view, event, position, adapter, selectedItem)
        }
    }
    return false
}

fun List<ItemEventHook<out ListItem<out RecyclerView.ViewHolder>>>.bindEvents(viewHolder: RecyclerView.ViewHolder) {
    // onBind and onBindMany are both asked for each hook; every non-null view they return gets the
    // same listener.
    forEach { handler ->
        handler.onBind(viewHolder)?.also { view ->
            handler.attachToView(viewHolder, view)
        }

        handler.onBindMany(viewHolder)?.also { views ->
            for (view in views) {
                handler.attachToView(viewHolder, view)
            }
        }
    }
}
