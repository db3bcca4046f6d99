package browser

import app.manager.BrowserPrefs
import app.text.TextResource
import com.michaelflisar.materialpreferences.preferencescreen.activity.SettingsActivity
import core.Event
import dialog.DialogList
import preference.Preference
import settings.Setting

/** The package of the browser that opens links (empty: the device's default), chosen from the installed ones. */
class BrowserPreference(setting: Setting<String>, private val browsers: BrowserPrefs) : Preference.SettingPreference<String>(setting) {

    /**
     * null: this entry shows no current-value summary.
     */
    override fun summaryValue(activity: SettingsActivity): Any? = null

    /**
     * The dialog's result comes back through SettingsActivity to onEvent below.
     */
    override fun onClick(activity: SettingsActivity) = activity.showDialog(this) { id, extra ->
        DialogList(id, TextResource(title(activity)), browsers.dialogItems(activity), extra = extra)
    }

    override fun onEvent(activity: SettingsActivity, event: Event) {
        // The chosen entry's description is what gets stored; its id is not read.
        if (event is SettingsActivity.Chosen) store(event.description)
    }
}
