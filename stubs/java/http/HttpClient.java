// Stand-in: another minified name of OkHttp's OkHttpClient, the same class as a3.u_2; hands on to it.
package http;

public class HttpClient extends a3.u_2 {
    public HttpClient() {
    }

    public HttpClient(HttpClientBuilder builder) {
        super(builder.builder.build());
    }
}
