/*
 * Serves a test's HTTP traffic from a loopback HttpServer. Its one "/" context records each
 * exchange and replies with the code and body that the answer lambda returns for the method, URI,
 * body and Authorization header. The client's interceptor rewrites each outgoing URL to this
 * server, so the server must be running before the client is used. close stops it with no grace
 * period. jwt makes tokens with a chosen expiry.
 */
package auth.login

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import a3.t_2
import a3.u_2
import okhttp3.Interceptor

/** Loopback HTTP server for tests: [client] sends every request here, whatever host the app names. */
class LocalServer(private val answer: (method: String, path: String, body: String, auth: String?) -> Pair<Int, String>) : AutoCloseable {
    /**
     * The server's handler threads append here while holding this list's own lock.
     */
    val requests = mutableListOf<String>()
    /**
     * Port 0 lets the OS pick a free port, which the interceptor later reads back from
     * server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val body = ex.requestBody.readBytes().decodeToString()
            synchronized(requests) { requests += "${ex.requestMethod} ${ex.requestURI} $body".trim() }
            val (code, out) = answer(ex.requestMethod, ex.requestURI.toString(), body, ex.requestHeaders.getFirst("Authorization"))
            val bytes = out.toByteArray()
            // HttpServer takes -1 to mean no body at all, while 0 would mean a chunked body of
            // unknown length.
            ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val client = u_2(t_2().apply { c.add(Interceptor { chain ->
        val url = chain.request().url.newBuilder().scheme("http").host("127.0.0.1").port(server.address.port).build()
        chain.proceed(chain.request().newBuilder().url(url).build())
    }) })

    override fun close() = server.stop(0)

    companion object {
        /** An unsigned JWT carrying [claims], expiring [ttl] seconds from now. */
        fun jwt(ttl: Long, vararg claims: Pair<String, Any>): String {
            // exp is in epoch seconds, so a negative ttl gives a token that has already expired.
            // Because Map plus lets the right side win, a claim named "exp" overrides the computed
            // one.
            val payload = org.json.JSONObject(mapOf("exp" to System.currentTimeMillis() / 1000 + ttl) + claims).toString()
            // Only the middle part carries data, as base64url without padding; the header "h" and
            // signature "s" are fixed placeholders.
            return "h." + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(payload.toByteArray()) + ".s"
        }
    }
}
