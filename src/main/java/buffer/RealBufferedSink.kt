/*
 * Wraps a Sink with an in-memory Buffer. Each write call first appends to the buffer, then
 * emitCompleteSegments passes only the bytes in completed segments to the sink, so a partial tail
 * stays buffered. flush and close push everything that remains. After close, every write, flush
 * and emitCompleteSegments call fails its check with IllegalStateException.
 */
package buffer

import java.nio.ByteBuffer

internal class RealBufferedSink constructor(
  @JvmField val sink: Sink
) : BufferedSink {

  @JvmField val buffer = Buffer()

  /**
   * Set only at the end of close, after both the final write and sink.close were tried, even if
   * either threw.
   */
  @JvmField var closed = false

  override fun write(source: Buffer, byteCount: Long) {
    check(!this.closed) { "closed" }
    this.buffer.write(source, byteCount)
    this.emitCompleteSegments()
  }

  override fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink {
    check(!this.closed) { "closed" }
    this.buffer.write(source, offset, byteCount)
    return emitCompleteSegments()
  }

  /**
   * The returned count is what buffer.write took in, not what has reached the sink.
   */
  override fun write(source: ByteBuffer): Int {
    check(!this.closed) { "closed" }
    val result = this.buffer.write(source)
    this.emitCompleteSegments()
    return result
  }

  override fun writeDecimalLong(v: Long): BufferedSink {
    check(!this.closed) { "closed" }
    this.buffer.writeDecimalLong(v)
    return emitCompleteSegments()
  }

  override fun writeByte(b: Int): BufferedSink {
    check(!this.closed) { "closed" }
    this.buffer.writeByte(b)
    return emitCompleteSegments()
  }

  override fun writeString(string: String): BufferedSink {
    check(!this.closed) { "closed" }
    this.buffer.writeString(string)
    return emitCompleteSegments()
  }

  override fun flush() {
    check(!this.closed) { "closed" }
    // An empty buffer skips the write, but the sink is still flushed.
    if (this.buffer.size() > 0L) {
      this.sink.write(this.buffer, this.buffer.size())
    }
    this.sink.flush()
  }

  override fun writeLong(v: Long): BufferedSink {
    check(!this.closed) { "closed" }
    this.buffer.writeLong(v)
    return this.emitCompleteSegments()
  }

  override fun timeout() = this.sink.timeout()

  override fun write(source: ByteArray): BufferedSink {
    check(!this.closed) { "closed" }
    this.buffer.write(source)
    return emitCompleteSegments()
  }

  override fun write(byteString: ByteString): BufferedSink {
    check(!this.closed) { "closed" }
    this.buffer.write(byteString)
    return emitCompleteSegments()
  }

  override fun writeShort(i: Int): BufferedSink {
    check(!this.closed) { "closed" }
    this.buffer.writeShort(i)
    return emitCompleteSegments()
  }

  override fun writeInt(i: Int): BufferedSink {
    check(!this.closed) { "closed" }
    this.buffer.writeInt(i)
    return emitCompleteSegments()
  }

  override fun isOpen(): Boolean {
    return !this.closed
  }

  override fun close() {
    if (this.closed) return

    // Keeps the first failure: a failed final write still lets sink.close run, and a close error
    // is rethrown only if the write succeeded; closed is set before rethrowing, so a second close
    // returns early.
    var thrown: Throwable? = null

    try {
      if (buffer.size() > 0L) {
        sink.write(buffer, buffer.size())
      }
    } catch (e: Throwable) {
      thrown = e
    }

    try {
      sink.close()
    } catch (e: Throwable) {
      if (thrown == null) thrown = e
    }

    closed = true

    thrown?.let { throw it }
  }

  override fun buffer() = this.buffer

  /**
   * Partial segments stay in the buffer for later writes or flush; returns this so writes can
   * chain.
   */
  fun emitCompleteSegments(): BufferedSink {
    check(!this.closed) { "closed" }
    val byteCount = buffer.completeSegmentByteCount()
    if (byteCount > 0L) {
      this.sink.write(this.buffer, byteCount)
    }
    return this
  }

  override fun toString() = "buffer($sink)"
}
