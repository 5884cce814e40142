// Stand-in: minified name of Kotlin's CloseableKt (m = closeFinally); hands on to it.
package a;

import java.io.Closeable;

public final class a_2 {
    public static void m(Closeable closeable, Throwable cause) { kotlin.io.CloseableKt.closeFinally(closeable, cause); }
}
