/*
 * Shows a colour setting as a swatch in its row and stores the colour picked in the colour dialog,
 * which comes back as a ColorChosen event.
 */
package color

import android.view.View
import app.contract.DialogSettings
import app.text.TextResource
import com.michaelflisar.materialpreferences.preferencescreen.activity.SettingsActivity
import core.Event
import preference.Preference
import settings.Setting
import viewholder.PreferenceViewHolder

/** A colour, chosen in the colour dialog. */
class ColorItem(setting: Setting<Int>) : Preference.SettingPreference<Int>(setting) {

    /**
     * No summary text; the swatch shows the value.
     */
    override fun summaryValue(activity: SettingsActivity): Any? = null

    override fun bind(holder: PreferenceViewHolder) {
        super.bind(holder)
        holder.color.visibility = View.VISIBLE
        holder.color.setBackgroundColor(setting.value)
        // A disabled entry dims its swatch to 30% opacity.
        holder.color.alpha = if (isEnabled) 1f else 0.3f
    }

    override fun onClick(activity: SettingsActivity) = activity.showDialog(this) { id, extra ->
        DialogSettings(id, TextResource(title(activity)), alphaEnabled = false, extra = extra)
    }

    override fun onEvent(activity: SettingsActivity, event: Event) {
        // SettingsActivity builds ColorChosen from the colour dialog's result; other events are
        // ignored.
        if (event is SettingsActivity.ColorChosen) store(event.color)
    }
}
