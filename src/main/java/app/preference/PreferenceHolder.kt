/*
 * Binds an AbstractPreference to a single-choice dialog and passes the chosen value back. bind
 * builds the dialog from the preference's entries and current index and hands it to the adapter.
 * When the dialog reports a selection, onEvent reads the selected item's id as an index, fetches
 * the value with getItem and passes it to bindItem. bindSummary formats the preference's summary
 * into the summary view.
 */
package app.preference

import adapters.Adapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import contracts.Preference.Filterable
import contracts.Preference.Listener
import databinding.SummaryItemBinding
import dialogs.ChoiceDialog
import prefscreen.PrefState
import holders.BaseHolder
import prefs.PrefFormat
import prefs.PrefSetting
import app.text.TextResource

class PreferenceHolder<T : Any> internal constructor(
    inflater: LayoutInflater,
    parent: ViewGroup,
    val adapter: Adapter
) : BaseHolder<T, AbstractPreference<T>, ViewBinding?>(inflater, parent) {

    @SuppressWarnings("unchecked")
    override fun onEvent(preference: Listener<out Any>, event: PrefState) {
        // Any event that is not a ChoiceDialog.Event makes this cast throw. Of the dialog events,
        // only Selected is acted on.
        val dialogEvent = event as ChoiceDialog.Event
        val thisPref = preference as AbstractPreference<T>
        when (dialogEvent) {
            is ChoiceDialog.Event.Selected -> {
                // Only the first selected item is used, and an empty selection changes nothing.
                val item = dialogEvent.selectedItems.firstOrNull()

                if (item != null) {
                    // The id is read as an index into getItem. For example, id 2 gives getItem(2),
                    // which for EnumPreference is the third constant.
                    val optionValue: T = thisPref.getItem((item as ChoiceDialog.Item).id.toInt())

                    bindItem(
                        optionValue,
                        preference as Filterable<*>
                    )
                }
            }
        }
    }

    override fun bind(preference: AbstractPreference<T>) {
        // The dialog is rebuilt on each bind from the current entries. The selection index from
        // getSelectedIndex is widened to Long, so EnumPreference's -1 for an unknown value passes
        // through unchanged.
        val tabDialog: ChoiceDialog = ChoiceDialog(
                -1,
                preference.title,
                choices = ChoiceDialog.choicesOf(
                    preference.getEntries(itemView.context)
                        .map { x -> TextResource(x) }
                ),
                selection = ChoiceDialog.Selection(preference.getSelectedIndex().toLong(), preference.isInitialized),
                positiveButtonText = TextResource(android.R.string.ok),
                feature = PrefSetting(preference.setting.key)
        )
        adapter.openDialog(preference, tabDialog)
    }

    override fun bindSummary(preference: AbstractPreference<T>) {
        val summary = preference.getSummary(itemView.context, item)
        PrefFormat.apply(
                preference.summaryRes, (binding as SummaryItemBinding).summary, View.GONE,
                summary
        )
    }

    override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup,
            attachToParent: Boolean
    ): ViewBinding? {
        return null
    }
}
