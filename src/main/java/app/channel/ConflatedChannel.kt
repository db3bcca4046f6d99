/*
 * Keeps at most one pending element in state, with EMPTY meaning none, and guards it with a single
 * lock. When the slot is empty, offerValue first tries to hand the element to a waiting receiver.
 * Otherwise it overwrites the slot and passes any replaced element to the undelivered-element
 * handler. pollValue empties the slot, and closing clears it through the same handler.
 */
package app.channel

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException

internal open class ConflatedChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {

    private val lock = ReentrantLock()

    private var state: Any? = EMPTY

    final override val isBuffered: Boolean get() = false

    final override val isUnlimited: Boolean get() = false
    final override val isConflated: Boolean get() = false

    // result is `OFFER_SUCCESS | Closed`
    override fun offerValue(element: E): Any {
        var receive: Waiter<E>? = null
        lock.withLock {
            val closed = closedForSend
            if (closed != null) return closed
            if (state === EMPTY) {
                while (true) {
                    // Waiters are only taken while the slot is empty. A receiver whose
                    // tryResumeWith returns null is dropped, and the next one is tried.
                    receive = takeFirstReceiveOrPeekClosed() ?: break // break when no one is receiving
                    if (receive is Closed<*>) return receive!!
                    if (receive!!.tryResumeWith(element, null) != null) return@withLock
                }
            }
            swapValue(element)?.let { throw it }
            return OFFER_SUCCESS
        }
        // The receiver is resumed outside the lock, after tryResumeWith has reserved it.
        receive!!.resumeWith(element)
        return receive!!.result
    }

    override fun enqueueReceive(receive: SendElement<in E>): Boolean = lock.withLock { super.enqueueReceive(receive) }

    final override val isEmpty: Boolean get() = lock.withLock { state === EMPTY }

    @Suppress("UNCHECKED_CAST")
    override fun pollValue(): Any? =
        lock.withLock {
            val value = state
            // With no stored value, a closed channel reports its Closed token, and an open one
            // reports POLL_FAILED.
            if (value === EMPTY) return closedForSend ?: POLL_FAILED
            this.state = EMPTY
            return value
        }

    override fun describeState(): String = lock.withLock { "(value=$state)" }

    override fun closeInternal(cancelled: Boolean) {
        val undeliveredElementException =
            lock.withLock {
                swapValue(EMPTY)
            }
        super.closeInternal(cancelled)
        // A handler failure from clearing the slot is rethrown only after the base close has run.
        undeliveredElementException?.let { throw it }
    }

    // Stores the new value and passes a replaced one to the undelivered-element handler
    @Suppress("UNCHECKED_CAST")
    private fun swapValue(element: Any?): UndeliveredElementException? {
        val oldValue = state
        val undeliveredElementException =
            if (oldValue !== EMPTY) onUndeliveredElement?.callUndeliveredElementCatchingException(oldValue as E) else null
        state = element
        return undeliveredElementException
    }
}
