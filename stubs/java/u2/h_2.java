// Stand-in: minified name of Kotlin's CollectionsKt (j0 = sortedWith, k0 = take); hands on to it.
package u2;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class h_2 {
    public static List j0(Iterable items, Comparator comparator) { return CollectionsKt.sortedWith(items, comparator); }

    // k0 = take
    public static List k0(Iterable items, int n) { return CollectionsKt.take(items, n); }
}
