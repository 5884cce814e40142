/*
 * Holds the shared OkHttp client, with a volatile INSTANCE slot and a Companion object.
 */
package app.cloud;

public final class ApiClient {
    public static final e0.A_2 Companion = new e0.A_2(9);
    public static volatile ApiClient INSTANCE;
    public final okhttp3.OkHttpClient httpClient;

    public ApiClient(okhttp3.OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }
}
