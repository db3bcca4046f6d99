/*
 * Defines what an HTTP exchange needs from one connection: writing headers and body, flushing and
 * finishing the request, reading response headers and body, and cancelling.
 */
package net.jalvovia

import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealConnection
import okio.Sink
import okio.Source

/** Writes a request and reads its response over one connection. */
interface ExchangeCodec {
    fun openResponseBodySource(response: Response): Source

    fun finishRequest()

    fun flushRequest()

    fun cancel()

    fun writeRequestHeaders(request: Request)

    fun reportedContentLength(response: Response): Long

    fun createRequestBody(request: Request, contentLength: Long): Sink

    fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

    val connection: RealConnection
}
