/*
 * Receiving side of a channel: iteration, suspending receive with or without a closed result,
 * non-suspending poll, and cancellation.
 */
package app.channel

import java.util.concurrent.CancellationException

interface ReceiveChannel<out E> {

    /**
     * The iterator for this [receiver][ReceiveChannel].
     */
    operator fun iterator(): ChannelIterator<E>

    suspend fun receive(): E
    suspend fun receiveOrClosed(): ChannelResult<E>

    fun poll(): E?

    fun cancel(cause: CancellationException?)
}
