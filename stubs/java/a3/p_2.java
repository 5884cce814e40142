// Stand-in: minified name of OkHttp's HttpUrl.Builder (d = parse, a = addQueryParameter, b = build); hands on to okhttp3.HttpUrl.Builder.
package a3;

import okhttp3.HttpUrl;

public final class p_2 {
    public HttpUrl.Builder a = new HttpUrl.Builder();

    public p_2() {
    }

    p_2(HttpUrl.Builder builder) { this.a = builder; }

    public p_2 d(HttpUrl base, String input) { a = (base == null ? HttpUrl.get(input) : base.resolve(input)).newBuilder(); return this; }

    public p_2 a(String name, String value) { a.addQueryParameter(name, value); return this; }

    public q_2 b() { return new q_2(a.build()); }
}
