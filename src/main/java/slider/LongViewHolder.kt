/*
 * Row holder for LongSliderPreference that parses a NumberSet event's text with toLongOrNull and
 * passes the result to setStateText, or the preference's defaultValue when parsing fails; the
 * keyboard takes signed whole numbers.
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

class LongViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    adapter: AdaptedPreferenceAdapter
): NumberViewHolder<Long, LongSliderPreference>(inflater, parent, adapter) {

    override fun onPreferenceClicked(
        preference: Preference.ClickablePreference,
        event: Event
    ) {
        // These are unchecked casts, so any other event or preference class throws
        // ClassCastException.
        event as StandardEvent
        preference as LongSliderPreference
        when (event) {
            is StandardEvent.NumberSet -> {
                val value = event.value.toLongOrNull()
                setStateText(value ?: preference.defaultValue, preference)
            }
        }
    }

    // signed whole number input
    override val viewTypeId: Int =
        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
}
