/*
 * Base for queued receivers: result always reports OFFER_SUCCESS, no undelivered handler is given
 * unless overridden, and subclasses define how closing resumes them.
 */
package app.channel

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.Symbol

/**
 * A receiver waiting in the channel queue.
 */
internal abstract class SendElement<in E> : LockFreeLinkedListNode(), Waiter<E> {
    override val result: Symbol
        get() = OFFER_SUCCESS

    open fun getUndeliveredHandler(element: E): ((Throwable) -> Unit)? = null

    abstract fun resumeReceiveClosed(closed: Closed<*>)
}
