package app.api;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import auth.login.AuthPreferences;
import auth.login.TokenRepository;

import core.FileSystem;

import common.StringFormatter;

public final class ApiClient {
    /**
     * Volatile, so a reference written by one thread is seen by readers on other threads.
     */
    public static volatile ApiClient instance;

    public static final FileSystem fileSystem = new FileSystem(8);

    public final AuthPreferences settings;

    public final TokenRepository tokenRepository;

    public final OkHttpClient client;

    /**
     * Built in the constructor from the same settings as client, with the two flags cleared there.
     */
    public final OkHttpClient retryClient;

    /**
     * Reads the stored token on every call; with no token saved the request goes out without an
     * Authorization header.
     */
    public final void addAuthHeader(Request.Builder builder, String url) {
        // These hosts are called without the app's bearer token.
        if (!P2.e_2.c0(url, "googleapis.com") && !P2.e_2.c0(url, "microsoft.com") && !P2.e_2.c0(url, "fshare.vn") && !P2.e_2.c0(url, "mypikpak.com")) {
            String token = settings.getString("authToken");
            if (token != null) {
                builder.header("Authorization", "Bearer ".concat(token));
            }
        }
    }

    public ApiClient(AuthPreferences settings, TokenRepository tokenRepository, OkHttpClient okHttpClient) {
        this.settings = settings;
        this.tokenRepository = tokenRepository;
        this.client = okHttpClient;
        // Copy of the client's configuration with redirects turned off.
        this.retryClient = okHttpClient.newBuilder().followRedirects(false).followSslRedirects(false).build();
    }

    public final Object execute(String path, String baseUrl, kotlin.coroutines.Continuation continuation) {
        // A null base URL falls back to the default backend host.
        if (baseUrl == null) {
            baseUrl = "https://api.backend.example";
        }
        String url = StringFormatter.join(baseUrl, path);
        Request.Builder request = new Request.Builder();
        request.url(url);
        request.get();
        addAuthHeader(request, url);
        return RetryingFetchKt.retryingFetch(this, request, url, 1, false, continuation);
    }
}
