/*
 * Gives identifiers to items that lack one, taking each new value from generateId, which
 * subclasses supply; identifyAll changes each item in place and returns the same list.
 */
package app.adapter

import app.listadapter.HasIdentifier
import app.listadapter.IdDistributor

abstract class AbstractIdentifiableProcessor<Identifiable : HasIdentifier> : IdDistributor<Identifiable> {

    override fun identifyAll(identifiables: List<Identifiable>): List<Identifiable> {
        identifiables.forEach(::identify)
        return identifiables
    }

    open fun identify(identifiable: Identifiable): Identifiable {
        // Only -1 counts as unassigned; any other value, including other negatives, is kept as it
        // is.
        if (identifiable.identifier == -1L) {
            identifiable.identifier = generateId(identifiable)
        }

        return identifiable
    }

}
