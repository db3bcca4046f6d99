/*
 * Channel whose offers do not fail for lack of room: an offer that finds no receiver is appended
 * as a buffered cell. On close, resumeWaiters walks the leftover cells. It hands buffered elements
 * to the undelivered-element handler and fails every other cell with the close exception.
 */
package app.channel

import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException

internal open class LinkedListChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {

    final override val isBuffered: Boolean get() = true
    final override val isEmpty: Boolean get() = true
    final override val isUnlimited: Boolean get() = false
    final override val isConflated: Boolean get() = false

    // result is `OFFER_SUCCESS | Closed`
    override fun offerValue(element: E): Any {
        while (true) {
            val result = super.offerValue(element)
            when {
                result === OFFER_SUCCESS -> return OFFER_SUCCESS
                // OFFER_FAILED means no receiver took the element, so control falls through to
                // buffering it.
                result === OFFER_FAILED -> {}
                result is Closed<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
            // A null from sendBuffered means the element was queued. Any other non-Closed result
            // sends the loop back to offer again.
            val receive = sendBuffered(element) ?: return OFFER_SUCCESS
            if (receive is Closed<*>) return receive
        }
    }

    override fun resumeWaiters(waiters: Any?, closed: Closed<*>) {
        var undeliveredException: UndeliveredElementException? = null

        @Suppress("UNCHECKED_CAST")
        when {
            waiters == null -> {}
            // Waiters arrive either as a single SendCell or as an ArrayList of them.
            waiters !is java.util.ArrayList<*> -> (waiters as SendCell).also {
                when (it) {
                    is SendBuffered<*> -> {
                        undeliveredException = onUndeliveredElement?.callUndeliveredElementCatchingException(it.element as E)
                    }
                    else -> it.resumeWithClosed(closed)
                }
            }
            else -> {
                // The list is walked from last to first. Each handler failure is chained onto the
                // earlier one, so only one exception is thrown at the end.
                for (i in (waiters as java.util.ArrayList<SendCell>).size - 1 downTo 0) {
                    waiters[i].also {
                        when (it) {
                            is SendBuffered<*> -> {
                                undeliveredException =
                                    onUndeliveredElement?.callUndeliveredElementCatchingException(it.element as E, undeliveredException)
                            }
                            else -> it.resumeWithClosed(closed)
                        }
                    }
                }
            }
        }
        // All waiters are resumed before a handler failure is rethrown
        undeliveredException?.let { throw it }
    }
}
