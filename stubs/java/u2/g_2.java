// Stand-in: minified name of Kotlin's ArraysKt (g0 = joinToString with defaults); hands on to it.
package u2;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class g_2 {
    public static String g0(byte[] array, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int defaultsMask) {
        return ArraysKt.joinToString(array, separator, prefix == null ? "" : prefix, postfix == null ? "" : postfix, -1, "...", transform);
    }

    // e0 = fill(array, null, from, to)
    public static void e0(Object[] array, int fromIndex, int toIndex) {
        ArraysKt.fill(array, null, fromIndex, toIndex);
    }

    // i0 = toList(array)
    public static java.util.List i0(Object[] array) { return ArraysKt.toList(array); }
}
