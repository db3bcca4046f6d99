/*
 * Sender cell that carries an element and the suspended sender's continuation. tryResume reserves
 * the continuation and returns RESUME_TOKEN, or null when it cannot be resumed. completeResume
 * must follow a successful tryResume to let the sender continue. resumeWithClosed fails the sender
 * with the closed channel's send exception.
 */
package app.channel

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.RESUME_TOKEN
import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp
import kotlinx.coroutines.internal.Symbol

/**
 * Represents sender for a specific element.
 */
@Suppress("UNCHECKED_CAST")
internal open class ContinuationSend<out E>(
    override val element: E,
    @JvmField val continuation: CancellableContinuation<Unit>
) : SendCell() {

    override fun tryResume(prepareOp: PrepareOp?): Symbol? {
        continuation.tryResume(Unit, null) ?: return null
        return RESUME_TOKEN
    }

    override fun completeResume() = continuation.completeResume(RESUME_TOKEN)

    override fun resumeWithClosed(closed: Closed<*>) =
        continuation.resumeWithException(closed.getSendException())

    override fun toString(): String = "${classSimpleName(this)}@${hexAddress(this)}($element)"
}
