// Stand-in: minified name of OkHttp's Request (a = the real request); hands on to okhttp3.Request.
package a3;

public final class w_2 {
    public final okhttp3.Request a;

    public w_2(okhttp3.Request a) { this.a = a; }
}
