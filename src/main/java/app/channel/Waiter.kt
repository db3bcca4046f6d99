/*
 * Contract for a queued party resumed with an element. tryResumeWith reserves the resume before
 * resumeWith delivers it, and result is what the offer then returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.channel

import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp
import kotlinx.coroutines.internal.Symbol

internal interface Waiter<in E> {
    val result: Any

    /** Resumes this receiver with a normal [element]. */
    fun resumeWith(element: E)

    fun tryResumeWith(element: E, prepareOp: PrepareOp?): Symbol?
}
