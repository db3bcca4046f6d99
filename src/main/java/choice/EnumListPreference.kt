/*
 * Lets the user pick one enum constant from a list dialog and stores the pick in the setting.
 */
package choice

import app.text.TextResource
import com.michaelflisar.materialpreferences.preferencescreen.activity.SettingsActivity
import core.Event
import dialog.DialogList
import preference.Preference
import settings.Setting

/** One of [values], chosen from a list; [labeler] names each. */
class EnumListPreference<E : Enum<E>>(setting: Setting<E>, private val values: Array<E>, private val labeler: (E) -> String) :
    Preference.SettingPreference<E>(setting) {

    override fun summaryValue(activity: SettingsActivity): Any? = labeler(setting.value)

    /**
     * Each row's id is the constant's ordinal, which comes back in the Chosen event.
     */
    override fun onClick(activity: SettingsActivity) = activity.showDialog(this) { id, extra ->
        DialogList(id, TextResource(title(activity)), values.map { DialogList.Item(it.ordinal.toLong(), TextResource(labeler(it))) }, extra = extra)
    }

    override fun onEvent(activity: SettingsActivity, event: Event) {
        // Indexing values by the returned ordinal gives back the chosen constant only while values
        // lists the constants in ordinal order, as E.values() does.
        if (event is SettingsActivity.Chosen) store(values[event.id.toInt()])
    }
}
