package viewholder

import android.view.View
import com.google.android.material.card.MaterialCardView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import model.ModelItem

/**
 * View holder of a main list row: shows the list's selection mode (a checkable card, no menu icon).
 */
abstract class BaseViewHolder<I : IItem<*>>(view: View) : FastAdapter.ViewHolder<I>(view) {

    /**
     * Applies the selection mode and the selection to [card] and [moreIcon]; true if [payloads] only announce
     * a change of the selection mode, so the rest of the row needs no new binding.
     */
    protected fun isPayloadOnly(item: ModelItem<*, *>, payloads: List<Any>, card: MaterialCardView, moreIcon: View): Boolean {
        // A null listener means no selection mode.
        val selectionMode = item.listener?.isSelectionMode == true
        // the card ignores a new checked state while it is not checkable
        card.isCheckable = true
        card.isChecked = item.isSelected
        card.isCheckable = selectionMode
        // INVISIBLE keeps the icon's space, so the row does not shift when the mode changes.
        moreIcon.visibility = if (selectionMode) View.INVISIBLE else View.VISIBLE
        // Empty payloads mean a full bind, so they return false.
        return payloads.isNotEmpty() && payloads.all { it == PAYLOAD_SELECTION_MODE_ACTIVATED || it == PAYLOAD_SELECTION_MODE_DEACTIVATED }
    }

    companion object {
        const val PAYLOAD_SELECTION_MODE_ACTIVATED = "PAYLOAD_SELECTION_MODE_ACTIVATED"
        const val PAYLOAD_SELECTION_MODE_DEACTIVATED = "PAYLOAD_SELECTION_MODE_DEACTIVATED"
    }
}
