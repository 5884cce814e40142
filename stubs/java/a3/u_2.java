// Stand-in: minified name of OkHttp's OkHttpClient (a = newCall, whose f() = execute; fields g..G = its settings in
// OkHttpClient.Builder's order, so a3.t_2 can copy them); hands on to okhttp3.OkHttpClient.
package a3;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;

public class u_2 extends OkHttpClient {
    public Object g, h, k, m, p, q, r, s, t, u, v, w, x, y, z, A, B, C;
    public List i, j_2;
    public boolean l;
    public int D, E, F, G;

    public u_2() {
        super();
        copy();
    }

    public u_2(t_2 builder) {
        super(builder.build());
        copy();
    }

    /** The same settings as client, sharing its pool and dispatcher. */
    public u_2(OkHttpClient client) {
        super(client.newBuilder());
        copy();
    }

    private void copy() {
        g = dispatcher(); h = connectionPool(); i = interceptors(); j_2 = networkInterceptors(); k = eventListenerFactory();
        l = retryOnConnectionFailure(); m = authenticator(); p = cookieJar(); q = cache(); r = dns(); s = proxy();
        t = proxySelector(); u = proxyAuthenticator(); v = socketFactory(); x = x509TrustManager(); w = x == null ? null : sslSocketFactory();
        y = connectionSpecs(); z = protocols(); A = hostnameVerifier(); B = certificatePinner(); C = certificateChainCleaner();
        D = callTimeoutMillis(); E = connectTimeoutMillis(); F = readTimeoutMillis(); G = writeTimeoutMillis();
    }

    public Call a(w_2 request) {
        return new Call(newCall(request.a));
    }

    /** The call: f() = execute. */
    public static final class Call {
        public final okhttp3.Call call;

        Call(okhttp3.Call call) { this.call = call; }

        public A_2 f() throws IOException { return new A_2(call.execute()); }
    }
}
