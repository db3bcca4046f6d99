package testutil

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import javax.net.ssl.HttpsURLConnection

/**
 * A local HTTPS server (the app fetches pages over https) that answers each path with its page, and 404
 * for any other path; the process trusts its certificate while it runs.
 */
class PageServer(private val pages: Map<String, String>) : AutoCloseable {

    private val server = MockWebServer()

    init {
        // The name must be "localhost", the host in url(), or hostname verification fails.
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost").build()
        // false serves TLS directly rather than as a proxy tunnel.
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        // This sets the default for every HttpsURLConnection in the process, not only those to
        // this server.
        HttpsURLConnection.setDefaultSSLSocketFactory(HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build().sslSocketFactory())
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                pages[request.path]?.let { MockResponse().setHeader("Content-Type", "text/html").setBody(it) } ?: MockResponse().setResponseCode(404)
        }
        server.start()
    }

    /**
     * The port is only known once start() has run in init.
     */
    fun url(path: String) = "https://localhost:${server.port}$path"

    override fun close() = server.shutdown()
}
