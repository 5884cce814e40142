// Stand-in: minified name of OkHttp's OkHttpClient.Builder (fields a..A = its settings in order; h/i = follow
// redirects / SSL redirects); hands on to okhttp3.OkHttpClient.Builder.
package a3;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;

public final class t_2 {
    public Object a, b, e, g, j, k, l, m, n, o, p, q, r, s, t, u, v, w;
    public final List c = new ArrayList(), d = new ArrayList();
    public boolean f_2 = true, h = true, i = true;
    public int x, y = 10_000, z = 10_000, A = 10_000;

    /** a = connectTimeout. */
    public t_2 a(long timeout, TimeUnit unit) { y = b3.b_2.b(timeout, unit); return this; }

    /** b = readTimeout. */
    public t_2 b(long timeout, TimeUnit unit) { z = b3.b_2.b(timeout, unit); return this; }

    /**
     * This returns an OkHttpClient.Builder for u_2's constructor to build from, unlike OkHttp's
     * Builder.build(), which returns the OkHttpClient itself.
     */
    OkHttpClient.Builder build() {
        OkHttpClient.Builder out = new OkHttpClient.Builder();
        if (a != null) out.dispatcher((Dispatcher) a);
        if (b != null) out.connectionPool((ConnectionPool) b);
        out.interceptors().addAll(c);
        out.networkInterceptors().addAll(d);
        if (e != null) out.eventListenerFactory((EventListener.Factory) e);
        out.retryOnConnectionFailure(f_2);
        if (g != null) out.authenticator((Authenticator) g);
        out.followRedirects(h).followSslRedirects(i);
        if (j != null) out.cookieJar((CookieJar) j);
        out.cache((Cache) k);
        if (l != null) out.dns((Dns) l);
        out.proxy((Proxy) m);
        if (n != null) out.proxySelector((ProxySelector) n);
        if (o != null) out.proxyAuthenticator((Authenticator) o);
        if (p != null) out.socketFactory((SocketFactory) p);
        if (q != null && r != null) out.sslSocketFactory((SSLSocketFactory) q, (X509TrustManager) r);
        if (s != null) out.connectionSpecs((List) s);
        if (t != null) out.protocols((List) t);
        if (u != null) out.hostnameVerifier((HostnameVerifier) u);
        if (v != null) out.certificatePinner((CertificatePinner) v);
        return out.callTimeout(x, TimeUnit.MILLISECONDS).connectTimeout(y, TimeUnit.MILLISECONDS)
                .readTimeout(z, TimeUnit.MILLISECONDS).writeTimeout(A, TimeUnit.MILLISECONDS);
    }
}
