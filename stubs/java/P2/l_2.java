// Stand-in: minified name of Kotlin's StringsKt (U = toLongOrNull); hands on to it.
package P2;

import kotlin.text.StringsKt;

public final class l_2 {
    public static Long U(String s) { return StringsKt.toLongOrNull(s); }
}
