// Stand-in: minified name of OkHttp's Response (j = code, m = body, b() = isSuccessful); hands on to okhttp3.Response.
package a3;

import java.io.Closeable;

import okhttp3.Response;

public final class A_2 implements Closeable {
    public final Response a;
    public final int j;
    public final B_2 m;

    public A_2(Response a) {
        this.a = a;
        this.j = a.code();
        this.m = a.body() == null ? null : new B_2(a.body());
    }

    public boolean b() { return a.isSuccessful(); }

    @Override
    public void close() { a.close(); }
}
