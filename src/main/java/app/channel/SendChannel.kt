/*
 * Sending side of a channel: suspending send, immediate offer, and close.
 */
package app.channel

interface SendChannel<in E> {
    suspend fun send(element: E)
    fun offer(element: E): Result<Any?>
    fun close(cause: Throwable? = null): Boolean
}
