/*
 * Shows a number-input dialog for a NumberPreference instead of binding a layout of its own.
 * createBinding returns no binding, and bindPreference builds a DialogSpec from the item's title,
 * current value, bounds, change flag and setting key, then hands it to the adapter.
 */
package app.preference

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.Binding
import app.dialog.DialogSpec
import app.preferenceadapter.PreferenceAdapter
import app.preferenceview.PreferenceViewHolder
import app.prefs.PreferenceKey
import app.text.TextResource

abstract class NumberPreferenceViewHolder<T : Number, ItemType : NumberPreference<T>>(
    inflater: LayoutInflater,
    parent: ViewGroup,
    open val adapter: PreferenceAdapter,
) : PreferenceViewHolder<T, ItemType, Binding>(inflater, parent) {

    abstract val styleResId: Int

    /**
     * With null, this holder has no binding view of its own.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): Binding? {
        return null
    }

    /**
     * Runs on every bind, so the dialog is requested each time the holder is bound to an item.
     */
    override fun bindPreference(item: ItemType) {
        // The value is shown through toString, so 3 becomes "3" and 2.5 becomes "2.5"; the OK
        // button uses the platform ok string.
        adapter.showDialog(
            holder = item,
            options = DialogSpec(
                id = -1,
                title = item.title,
                input = DialogSpec.Input.NumberField(
                    valueText = TextResource(currentValue().toString()),
                    fallbackText = item.fallbackText,
                    styleResId = styleResId,
                    range = DialogSpec.Range(item.minValue, item.maxValue),
                ),
                isChanged = item.isChanged,
                defaultText = TextResource(android.R.string.ok),
                preferenceKey = PreferenceKey(item.setting.key),
            ),
        )
    }
}
