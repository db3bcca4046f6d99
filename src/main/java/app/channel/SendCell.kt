package app.channel

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp
import kotlinx.coroutines.internal.Symbol

/**
 * Queue node for a pending send, resumed in two phases: tryResume claims it and completeResume
 * finishes it.
 */
internal abstract class SendCell : LockFreeLinkedListNode() {
    /**
     * Tries to resume this sender. Returns [RESUME_TOKEN] or `null`.
     */
    abstract fun tryResume(prepareOp: PrepareOp?): Symbol?

    /**
     * Completes successful [tryResume] which has returned [RESUME_TOKEN].
     */
    abstract fun completeResume()

    abstract val element: Any?

    abstract fun resumeWithClosed(closed: Closed<*>)

    /** Handle an undelivered element when it is cancelled. */
    open fun callUndeliveredHandler() {}

}
