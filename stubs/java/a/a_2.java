// Stand-in: minified name of Kotlin's CloseableKt (m = closeFinally); hands on to it.
package a;

import java.io.Closeable;

public final class a_2 {
    public static void m(Closeable closeable, Throwable cause) { kotlin.io.CloseableKt.closeFinally(closeable, cause); }

    // i = Okio.buffer(source)
    public static app.io.D_2 i(okio.Source source) { return new app.io.D_2(okio.Okio.buffer(source)); }
}
