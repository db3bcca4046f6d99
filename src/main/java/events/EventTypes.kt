package events

import core.Event

object EventTypes {

    /**
     * value is the raw text; the preference that gets the event parses it.
     */
    sealed class StandardEvent : Event {
        /** A number typed in the number dialog, as text. */
        class NumberSet(val value: String) : StandardEvent()
    }
}
