/*
 * Issues GET requests for a path under a base URL, adds a bearer token from the stored
 * preferences, and runs the fetch on the IO dispatcher as a suspending call. The constructor keeps
 * the given client and builds a second one from its configuration.
 */
package app.api;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import a3.t_2;
import a3.u_2;

import auth.login.AuthPreferences;
import auth.login.TokenRepository;

import core.FileSystem;

import util.RequestBuilder;
import util.StringFormatter;

public final class ApiClient {
    public static volatile ApiClient instance;

    public static final FileSystem fileSystem = new FileSystem(8);

    public final AuthPreferences settings;

    public final TokenRepository tokenRepository;

    public final u_2 client;

    public final u_2 retryClient;

    /**
     * The host test is a case-sensitive substring match over the whole URL, so a listed host
     * string anywhere in it skips the header. A missing token also leaves the request without one.
     */
    public final void addAuthHeader(RequestBuilder builder, String url) {
        // These hosts are called without the app's bearer token.
        if (!kotlin.text.StringsKt.contains(url, "googleapis.com", false) && !kotlin.text.StringsKt.contains(url, "microsoft.com", false) && !kotlin.text.StringsKt.contains(url, "fshare.vn", false) && !kotlin.text.StringsKt.contains(url, "mypikpak.com", false)) {
            String token = settings.getString("authToken");
            if (token != null) {
                builder.header("Authorization", "Bearer ".concat(token));
            }
        }
    }

    /**
     * Apart from the two fields set to false, each builder field is taken from the given client.
     * Its two collections are added into the builder's own lists rather than assigned.
     */
    public ApiClient(AuthPreferences settings, TokenRepository tokenRepository, u_2 okHttpClient) {
        this.settings = settings;
        this.tokenRepository = tokenRepository;
        this.client = okHttpClient;
        // Copy of the client's configuration with redirects turned off.
        t_2 builder = new t_2();
        builder.a = okHttpClient.g;
        builder.b = okHttpClient.h;
        kotlin.collections.CollectionsKt.addAll(builder.c, okHttpClient.i);
        kotlin.collections.CollectionsKt.addAll(builder.d, okHttpClient.j_2);
        builder.e = okHttpClient.k;
        builder.f_2 = okHttpClient.l;
        builder.g = okHttpClient.m;
        builder.h = false;
        builder.i = false;
        builder.j = okHttpClient.p;
        builder.k = okHttpClient.q;
        builder.l = okHttpClient.r;
        builder.m = okHttpClient.s;
        builder.n = okHttpClient.t;
        builder.o = okHttpClient.u;
        builder.p = okHttpClient.v;
        builder.q = okHttpClient.w;
        builder.r = okHttpClient.x;
        builder.s = okHttpClient.y;
        builder.t = okHttpClient.z;
        builder.u = okHttpClient.A;
        builder.v = okHttpClient.B;
        builder.w = okHttpClient.C;
        builder.x = okHttpClient.D;
        builder.y = okHttpClient.E;
        builder.z = okHttpClient.F;
        builder.A = okHttpClient.G;
        this.retryClient = new u_2(builder);
    }

    /**
     * This is the compiled suspending form: it returns whatever withContext returns, either the
     * fetched string or the suspension marker, and in the second case the continuation resumes
     * later.
     */
    public final Object execute(String path, String baseUrl, kotlin.coroutines.Continuation<? super String> continuation) {
        if (baseUrl == null) {
            baseUrl = "https://api.backend.example";
        }
        String url = StringFormatter.join(baseUrl, path);
        RequestBuilder request = new RequestBuilder();
        request.url(url);
        request.get();
        // Runs on the joined URL, so the host check sees the final address.
        addAuthHeader(request, url);
        return BuildersKt.withContext(Dispatchers.getIO(), new RetryingFetch(request, this, 1, url, false, null), continuation);
    }
}
