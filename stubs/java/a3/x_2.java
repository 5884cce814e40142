// Stand-in: minified name of OkHttp's RequestBody (a = the real body); hands on to okhttp3.RequestBody.
package a3;

public class x_2 {
    public final okhttp3.RequestBody a;

    public x_2(okhttp3.RequestBody a) { this.a = a; }
}
