package number

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import adapter.AdaptedPreferenceAdapter
import app.text.TextResource
import com.michaelflisar.linkmanager.R
import com.michaelflisar.materialpreferences.preferencescreen.activity.SettingsActivity
import core.Event
import dialog.DialogInput
import events.EventTypes.StandardEvent
import preference.Preference
import settings.Setting
import viewholder.PreferenceViewHolder

/** A number in [minimum]..[maximum]; a tap asks for it in the number dialog. */
abstract class NumberPreference<T : Number>(setting: Setting<T>) : Preference.SettingPreference<T>(setting) {

    abstract val defaultValue: T
    abstract val minimum: T
    abstract val maximum: T

    /** The row that shows this entry, which handles what is typed. */
    internal var holder: NumberViewHolder<T, *>? = null

    /**
     * The dialog opens prefilled with the current value as text.
     */
    override fun onClick(activity: SettingsActivity) = activity.showDialog(this) { id, extra ->
        DialogInput(id, TextResource(title(activity)), DialogInput.Input.Single(TextResource(setting.value.toString())), extra = extra)
    }

    override fun onEvent(activity: SettingsActivity, event: Event) {
        // Forwarded to the bound row; with no row bound, the event is dropped.
        holder?.onPreferenceClicked(this, event)
    }
}

/** A whole number chosen in the number dialog; a value that is not a number or out of range is refused. */
class IntNumberPreference(setting: Setting<Int>) : NumberPreference<Int>(setting) {

    override val defaultValue: Int get() = setting.defaultValue
    /**
     * Without limits, the whole Int range is allowed.
     */
    override var minimum: Int = Int.MIN_VALUE
        private set
    override var maximum: Int = Int.MAX_VALUE
        private set
    private var stepSize = 1

    fun setMinValue(min: Int) { minimum = min }
    fun setMaxValue(max: Int) { maximum = max }
    fun setStepSize(step: Int) { stepSize = step }

    override fun onEvent(activity: SettingsActivity, event: Event) {
        val value = (event as? StandardEvent.NumberSet)?.value?.trim()?.toIntOrNull()
        // Accepted only as a whole number after trimming, inside the range, and on the step grid
        // from minimum. With minimum 5 and step 5, 10 is stored and 12 is refused.
        if (value == null || value !in minimum..maximum || (value - minimum) % stepSize != 0)
            Toast.makeText(activity, activity.getString(R.string.settings_number_refused, minimum, maximum), Toast.LENGTH_SHORT).show()
        else store(value)
    }
}

/** The row of a number with a slider over its range; what is typed comes to [onPreferenceClicked]. */
abstract class NumberViewHolder<T : Number, P : NumberPreference<T>>(
    inflater: LayoutInflater,
    parent: ViewGroup,
    adapter: AdaptedPreferenceAdapter
) : PreferenceViewHolder(inflater, parent, adapter) {

    /** The input type of the number dialog. */
    abstract val viewTypeId: Int

    abstract fun onPreferenceClicked(preference: Preference.ClickablePreference, event: Event)

    @Suppress("UNCHECKED_CAST")
    override fun bind(preference: Preference) {
        super.bind(preference)
        val p = preference as P
        // Links the preference to this row; a later bind replaces it.
        p.holder = this
        slider.visibility = View.VISIBLE
        // Rows are reused, so the old listener must go, or it would store into the previous
        // preference.
        slider.clearOnChangeListeners()
        slider.valueFrom = p.minimum.toFloat()
        slider.valueTo = p.maximum.toFloat()
        // The slider always moves in steps of 1, whatever the preference's stepSize.
        slider.stepSize = 1f
        // Coerced because Slider throws when its value lies outside valueFrom..valueTo.
        slider.value = p.setting.value.toFloat().coerceIn(slider.valueFrom, slider.valueTo)
        slider.isEnabled = p.isEnabled
        // Only user moves store a value; setting the value in code stores nothing.
        slider.addOnChangeListener { _, value, fromUser -> if (fromUser) setStateText(value.toInt() as T, p) }
    }

    /** Stores [value], kept in the range, and shows it. */
    @Suppress("UNCHECKED_CAST")
    fun setStateText(value: T, preference: P) {
        // Clamped into the range: with maximum 10, 12 becomes 10. The cast to T holds only for
        // Int.
        val kept = value.toFloat().coerceIn(preference.minimum.toFloat(), preference.maximum.toFloat()).toInt() as T
        preference.store(kept)
    }
}
