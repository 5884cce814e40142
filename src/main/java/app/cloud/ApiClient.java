package app.cloud;

/**
 * Wraps one shared HTTP client; INSTANCE is volatile so other threads see it once set.
 */
public final class ApiClient {
    public static final e0.A_2 Companion = new e0.A_2(9);
    public static volatile ApiClient INSTANCE;
    public final a3.u_2 httpClient;

    public ApiClient(a3.u_2 httpClient) {
        this.httpClient = httpClient;
    }
}
