package net.jalvovia

import java.net.ProtocolException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.EMPTY_RESPONSE
import okio.buffer

/** Makes the network call to the server. */
class CallServerInterceptor(private val forWebSocket: Boolean) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        // An earlier interceptor must have set up the exchange; otherwise this throws.
        val exchange = realChain.exchange()!!
        val request = realChain.request
        val requestBody = request.body
        // Taken before the headers are written, so the sent time covers the whole request.
        val sentRequestMillis = System.currentTimeMillis()

        exchange.writeRequestHeaders(request)

        // Ensures responseHeadersStart is reported only once, whichever path reads headers first.
        var _invokesStarted = false
        var responseBuilder: Response.Builder? = null
        if (HttpMethod.permitsRequestBody(request.method) && requestBody != null) {
            // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
            // Continue" response before transmitting the request body. If we don't get that, return
            // what we did get (such as a 4xx response) without ever transmitting the request body.
            if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                exchange.flushRequest()
                // Returns null when the server answered 100 Continue, meaning the body should now
                // be sent; non-null is a final response.
                responseBuilder = exchange.readResponseHeaders(expectContinue = true)
                exchange.responseHeadersStart()
                _invokesStarted = true
            }

            if (responseBuilder == null) {
                if (requestBody.isDuplex()) {
                    // Prepare a duplex body so that the application can send a request body later.
                    exchange.flushRequest()
                    val bufferedRequestBody =
                            exchange.createRequestBody(request, true).buffer()
                    // The duplex body is left open; the application writes and closes it later.
                    requestBody.writeTo(bufferedRequestBody)
                } else {
                    // Write the request body if the "Expect: 100-continue" expectation was met.
                    val bufferedRequestBody =
                            exchange.createRequestBody(request, false).buffer()
                    requestBody.writeTo(bufferedRequestBody)
                    bufferedRequestBody.close()
                }
            } else {
                exchange.noRequestBody()
                if (!exchange.connection().isMultiplexed) {
                    // If the "Expect: 100-continue" expectation wasn't met, prevent the HTTP/1 connection
                    // from being reused. Otherwise we're still obligated to transmit the request body to
                    // leave the connection in a consistent state.
                    exchange.noNewExchanges()
                }
            }
        } else {
            exchange.noRequestBody()
        }

        // A duplex request is still being written, so it is not finished here.
        if (requestBody == null || !requestBody.isDuplex()) {
            exchange.finishRequest()
        }

        if (responseBuilder == null) {
            // Without expectContinue the codec always yields headers, so the builder is non-null.
            responseBuilder = exchange.readResponseHeaders(expectContinue = false)!!
            if (!_invokesStarted) {
                exchange.responseHeadersStart()
                _invokesStarted = true
            }
        }
        var response = responseBuilder
                .request(request)
                .handshake(exchange.connection().handshake())
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build()
        var code = response.code

        if (code == 100) {
            // Server sent a 100-continue even though we did not request one. Try again to read the
            // actual response status.
            responseBuilder = exchange.readResponseHeaders(expectContinue = false)!!
            // Report header start only if it was not already reported above.
            if (!_invokesStarted) {
                exchange.responseHeadersStart()
            }

            response = responseBuilder
                    .request(request)
                    .handshake(exchange.connection().handshake())
                    .sentRequestAtMillis(sentRequestMillis)
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build()

            code = response.code
        }

        exchange.responseHeadersEnd(response)

        // A 101 upgrade hands the stream to the web socket, so an empty body stands in.
        response = if (forWebSocket && code == 101) {
            // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
            response.newBuilder()
                    .body(EMPTY_RESPONSE)
                    .build()
        } else {
            response.newBuilder()
                    .body(exchange.openResponseBody(response))
                    .build()
        }

        // "Connection: close" from either side stops the connection from taking further exchanges.
        if ("close".equals(response.request.header("Connection"), ignoreCase = true) || "close".equals(response.header("Connection"), ignoreCase = true)) {
            exchange.noNewExchanges()
        }

        // 204 and 205 must not carry a body; an unknown length (-1) or zero is accepted.
        if ((code == 204 || code == 205) && (response.body?.contentLength() ?: -1L) > 0L) {
            throw ProtocolException(
                    "HTTP " + code + " had non-zero Content-Length: " + response.body?.contentLength()
            )
        }

        return response
    }
}
