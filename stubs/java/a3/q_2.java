// Stand-in: minified name of OkHttp's HttpUrl (f = newBuilder); hands on to okhttp3.HttpUrl.
package a3;

import okhttp3.HttpUrl;

public final class q_2 {
    public final HttpUrl a;

    public q_2(HttpUrl a) { this.a = a; }

    public p_2 f() { return new p_2(a.newBuilder()); }
}
