/*
 * Generates descending negative ids starting at -3, so a generated id never equals -1, the
 * unassigned marker.
 */
package app.adapter

import app.listadapter.HasIdentifier
import java.util.concurrent.atomic.AtomicLong

class DecrementingIdProvider<Identifiable : HasIdentifier> : AbstractIdentifiableProcessor<Identifiable>() {

    private val counter = AtomicLong(-2)

    override fun generateId(identifiable: Identifiable) = counter.decrementAndGet()

}
