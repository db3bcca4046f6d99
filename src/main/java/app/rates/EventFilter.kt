package app.rates

import prefscreen.PrefState

/**
 * Selects the dialog events an observer gets: those of a type and dialog id, or all of a type.
 */
sealed class EventFilter<E : PrefState>(val type: Class<E>) {

    open fun matches(event: PrefState): Boolean = type.isInstance(event)

    class ById<E : PrefState>(type: Class<E>, private val id: Int?) : EventFilter<E>(type) {
        // Type is checked first; a null id matches only events whose id is also null.
        override fun matches(event: PrefState): Boolean = super.matches(event) && event.id == id
    }

    class ByClass<E : PrefState>(type: Class<E>) : EventFilter<E>(type)
}
