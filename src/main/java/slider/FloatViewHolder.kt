/*
 * Row holder for FloatSliderPreference that turns a NumberSet event's text into a Float and hands
 * it to setStateText, using a signed decimal keyboard.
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

class FloatViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    adapter: AdaptedPreferenceAdapter
): NumberViewHolder<Float, FloatSliderPreference>(inflater, parent, adapter) {

    override fun onPreferenceClicked(
        preference: Preference.ClickablePreference,
        event: Event
    ) {
        // These are unchecked casts, so a non-StandardEvent or another preference class throws
        // ClassCastException, and other StandardEvent kinds fall through the when.
        event as StandardEvent
        preference as FloatSliderPreference
        when (event) {
            is StandardEvent.NumberSet -> {
                val value = event.value.toFloatOrNull()
                // "2.5" gives 2.5f, while "abc" parses to null and falls back to defaultValue.
                setStateText(value ?: preference.defaultValue, preference)
            }
        }
    }

    // signed decimal number input
    override val viewTypeId: Int =
        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
}
