/*
 * Channel subclass whose four capability flags all report true; sending and receiving come from
 * AbstractChannel.
 */
package app.channel

internal open class BufferedChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {
    final override val isBuffered get() = true
    final override val isEmpty get() = true
    final override val isUnlimited get() = true
    final override val isConflated get() = true
}
