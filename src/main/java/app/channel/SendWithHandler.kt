/*
 * Sender cell with an undelivered-element handler. remove calls the handler only when the base
 * removal succeeds, so a cell already taken off the queue does not report its element. The handler
 * runs in the continuation's context.
 */
package app.channel

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.internal.callUndeliveredElement

// Calls the undelivered-element handler once this sender is removed from the queue
internal class SendWithHandler<E>(
    element: E,
    continuation: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : ContinuationSend<E>(element, continuation) {
    override fun remove(): Boolean =
        if (!super.remove()) {
            false
        } else {
            callUndeliveredHandler()
            true
        }

    override fun callUndeliveredHandler() = onUndeliveredElement.callUndeliveredElement(element, continuation.context)
}
