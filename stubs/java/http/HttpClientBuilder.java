// Stand-in: OkHttp's OkHttpClient.Builder under another name (interceptors = its interceptor list); hands on to it.
package http;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpClientBuilder {
    public final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    public final List<Interceptor> interceptors = builder.interceptors();

    public HttpClientBuilder connectTimeout(long timeout, TimeUnit unit) { builder.connectTimeout(timeout, unit); return this; }

    public HttpClientBuilder readTimeout(long timeout, TimeUnit unit) { builder.readTimeout(timeout, unit); return this; }
}
