// Stand-in: minified name of OkHttp's okhttp3.internal.Util (a = EMPTY_BYTE_ARRAY, b = checkDuration, d = EMPTY_REQUEST); hands on to it.
package b3;

import okhttp3.internal.Util;

public final class b_2 {
    public static final byte[] a = Util.EMPTY_BYTE_ARRAY;
    public static final a3.x_2 d = new a3.x_2(Util.EMPTY_REQUEST);

    public static int b(long duration, java.util.concurrent.TimeUnit unit) { return Util.checkDuration("timeout", duration, unit); }
}
