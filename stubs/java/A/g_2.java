// Stand-in: minified name of OkHttp's Request.Builder (j = url, i = url field, f = get, g = header, h = method, d = build); hands on to okhttp3.Request.Builder.
package A;

import a3.w_2;
import a3.x_2;

import okhttp3.Request;

public final class g_2 extends Request.Builder {
    /** i = the url set as a field; d() applies it. */
    public a3.q_2 i;

    public g_2 f() { get(); return this; }

    public g_2 g(String name, String value) { header(name, value); return this; }

    public g_2 j(String url) { url(url); return this; }

    public g_2 h(String method, x_2 body) { method(method, body == null ? null : body.a); return this; }

    public w_2 d() { if (i != null) url(i.a); return new w_2(build()); }
}
