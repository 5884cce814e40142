package app.cloud;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Shared WebDAV HTTP client with short timeouts and a set of folder names hidden from listings.
 */
public final class WebDavHelper {
    public static final e0.A_2 Companion = new e0.A_2(15);
    /**
     * Entries with these exact names are dropped from every listing.
     */
    public static final Set<String> ignoredNames = u2.t_2.c(new String[]{"@Recycle", ".@__thumb", ".@upload_cache"});
    public static volatile WebDavHelper INSTANCE;
    public final a3.u_2 httpClient;

    public WebDavHelper() {
        a3.t_2 clientBuilder = new a3.t_2();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // connect timeout
        clientBuilder.a(8L, timeUnit);
        // read timeout
        clientBuilder.b(20L, timeUnit);
        // write timeout
        clientBuilder.A = b3.b_2.b(20L, timeUnit);
        this.httpClient = new a3.u_2(clientBuilder);
    }

    /** Lists one folder of the WebDAV server at baseUrl (a WebDavListing run on the IO dispatcher). */
    public final Object listDirectory(String baseUrl, String user, String password, String path, kotlin.coroutines.Continuation<? super java.util.List<FileItem>> continuation) {
        return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new WebDavListing(path, baseUrl, this, user, password, null), continuation);
    }

    // Drops one trailing slash, except for the root path.
    public static final String normalizePath(WebDavHelper webDavHelper, String path) {
        // Paths of length 0 or 1, such as "" and "/", are returned unchanged.
        if (path.length() <= 1 || !kotlin.text.StringsKt.endsWith(path, "/", false)) {
            return path;
        }
        int length = path.length() - 1;
        return kotlin.text.StringsKt.take(path, length >= 0 ? length : 0);
    }
}
