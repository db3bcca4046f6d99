/*
 * A boolean setting is shown as a switch in the shared settings row, and a tap on the row stores
 * the opposite of the current value.
 */
package switches

import android.view.View
import com.michaelflisar.materialpreferences.preferencescreen.activity.SettingsActivity
import preference.Preference
import settings.Setting
import viewholder.PreferenceViewHolder

/** A setting that is on or off; a tap toggles it. */
class SwitchItem(setting: Setting<Boolean>) : Preference.SettingPreference<Boolean>(setting) {

    /**
     * Null keeps the summary text literal; the on or off state shows only through the switch.
     */
    override fun summaryValue(activity: SettingsActivity): Any? = null

    override fun bind(holder: PreferenceViewHolder) {
        super.bind(holder)
        holder.switch.visibility = View.VISIBLE
        holder.switch.isChecked = setting.value
        holder.switch.isEnabled = isEnabled
    }

    /**
     * The new value comes from the stored one, not from the switch, which is redrawn on the next
     * bind.
     */
    override fun onClick(activity: SettingsActivity) = store(!setting.value)
}
