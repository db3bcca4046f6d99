/*
 * Row holder for IntSliderPreference that parses a NumberSet event's text with toIntOrNull, passes
 * the result or the preference's defaultValue to setStateText, and asks for a signed whole-number
 * keyboard.
 */
package slider

import adapter.AdaptedPreferenceAdapter
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import core.Event
import events.EventTypes.StandardEvent
import number.NumberViewHolder
import preference.Preference

class IntViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    adapter: AdaptedPreferenceAdapter
): NumberViewHolder<Int, IntSliderPreference>(inflater, parent, adapter) {

    override fun onPreferenceClicked(
        preference: Preference.ClickablePreference,
        event: Event
    ) {
        event as StandardEvent
        preference as IntSliderPreference
        when (event) {
            is StandardEvent.NumberSet -> {
                // "42" gives 42, while "3.5" and "2147483648", which is past Int.MAX_VALUE, both
                // give null and so the default.
                val value = event.value.toIntOrNull()
                setStateText(value ?: preference.defaultValue, preference)
            }
        }
    }

    // signed whole number input
    override val viewTypeId: Int =
        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
}
