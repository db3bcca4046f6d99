/*
 * Token left in a channel after it closes, acting as both a send cell and a waiter. Resume
 * attempts always succeed and do nothing, and result and element return the token itself. The send
 * and receive exception getters return the close cause, or a default closed-channel exception when
 * there is none.
 */
package app.channel

import kotlinx.coroutines.RESUME_TOKEN
import kotlinx.coroutines.hexAddress
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp
import kotlinx.coroutines.internal.Symbol

internal class Closed<in E>(
    @JvmField val cause: Throwable?
) : SendCell(), Waiter<E> {

    override fun tryResume(prepareOp: PrepareOp?): Symbol = RESUME_TOKEN
    override fun completeResume() {}

    override val result: Closed<E>
        get() = this

    override val element: Closed<E>
        get() = this

    fun getSendException(): Throwable = cause ?: ClosedSendChannelException("Channel was closed")
    fun getReceiveException(): Throwable = cause ?: ClosedReceiveChannelException("Channel was closed")

    override fun resumeWith(value: E) {}

    @Suppress("UNCHECKED_CAST")
    override fun tryResumeWith(value: E, prepareOp: PrepareOp?): Symbol = RESUME_TOKEN

    override fun resumeWithClosed(closed: Closed<*>) {}

    override fun toString(): String = "Closed@${hexAddress(this)}[$cause]"
}
