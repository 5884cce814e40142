// Stand-in: minified OkHttp helpers (b = HttpUrl's canonicalize with defaults, c = RequestBody.create(String, MediaType));
// hands on to okhttp3.
package a3;

import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class b_2 {
    public static String b(String s, int pos, int limit, String encodeSet, boolean alreadyEncoded, boolean strict, boolean plusIsSpace,
                           boolean unicodeAllowed, Charset charset, int defaultsMask) {
        return HttpUrl.Companion.canonicalize$okhttp(s, (defaultsMask & 1) != 0 ? 0 : pos, (defaultsMask & 2) != 0 ? s.length() : limit,
                encodeSet, alreadyEncoded, strict, plusIsSpace, unicodeAllowed, charset);
    }

    public static x_2 c(String content, MediaType contentType) { return new x_2(RequestBody.create(content, contentType)); }
}
