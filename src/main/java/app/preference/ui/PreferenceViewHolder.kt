/*
 * Binds one preference row: bind fills title, icon, badge and summary depending on which
 * Preference subtypes the item implements, then wires tap and long-press handling, and unbind
 * clears those views and the click listener so a recycled row shows nothing stale. Taps go through
 * handleClick, which can both run an action callback and notify the adapter.
 */
package app.preference.ui

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import databinding.PreferenceBinding
import callback.Callback
import model.Preference
import entries.ClickablePreference
import adapters.PreferenceAdapter
import binder.SummaryBinder
import holder.BaseViewHolder

internal class PreferenceViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    val adapter: PreferenceAdapter,
) : BaseViewHolder<PreferenceBinding, Preference>(
    PreferenceBinding.inflate(inflater, parent, false)
) {
    /**
     * An item that is both an Action and a ClickablePreference runs its callback first and then
     * notifies the adapter, rather than only one of them.
     */
    private fun handleClick(pos: Preference) {
        if (pos is Preference.Action) {
            pos.callback?.invoke()
        }
        if (pos is ClickablePreference) {
            adapter.onClick(pos)
        }
    }

    /**
     * Must cover the same types handleClick acts on, or a row would be clickable yet do nothing.
     */
    private fun isActionable(pos: Preference): Boolean {
        return pos is Preference.Action || pos is ClickablePreference
    }

    override fun unbind() {
        super.unbind()
        binding.root.setOnClickListener(null)
        binding.title.text = null
        binding.icon.setImageDrawable(null)
        binding.badge.text = null
        binding.summary.text = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(preference: Preference, selected: Boolean) {
        super.bind(preference, selected)
        preference.title.applyTo(binding.title)

        if (preference is Preference.Icon) {
            bindIconFrame(preference, binding.iconFrame)
            preference.icon.into(binding.icon)
        }

        if (preference is Preference.Badge) {
            preference.badge.into(binding.badge)
        }

        if (preference is Preference.Summary) {
            SummaryBinder.bind(preference.summary, binding.summary, 8)
        }

        // Selected rows, and rows that are neither Action nor ClickablePreference, get no
        // listener; setting isClickable false drops the clickability a previous bind's
        // setOnClickListener turned on.
        if (!selected && isActionable(preference)) {
            binding.root.setOnClickListener { handleClick(preference) }
        } else {
            binding.root.isClickable = false
        }

        // The safe cast gives null for non-Gesture items and longPressCallback may itself return
        // null; either way the touch listener is cleared below.
        val onLongPress = (preference as? Preference.Gesture)?.longPressCallback()

        if (onLongPress != null) {
            // A new detector per bind keeps its gesture state tied to this item's callback. The
            // row still gets every event, so a tap clicks; a long press unpresses it, so its
            // release does not click as well.
            val gestureDetector = GestureDetector(LongPressListener { binding.root.isPressed = false; onLongPress() })
            binding.root.setOnTouchListener { _, e -> gestureDetector.onTouchEvent(e); false }
        } else {
            binding.root.setOnTouchListener(null)
        }

    }

    /**
     * Adapts the detector's long-press event to a Callback<Unit>, ignoring the MotionEvent itself.
     */
    class LongPressListener(private val callback: Callback<Unit>) :
        GestureDetector.SimpleOnGestureListener() {
        // Accept the down event so the detector keeps tracking the gesture up to a long press
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onLongPress(e: MotionEvent) {
            callback()
        }
    }
}
