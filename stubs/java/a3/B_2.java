// Stand-in: minified name of OkHttp's ResponseBody (g = string()); hands on to okhttp3.ResponseBody.
package a3;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class B_2 {
    public final ResponseBody a;

    public B_2(ResponseBody a) { this.a = a; }

    public String g() throws IOException { return a.string(); }
}
