// Stand-in: minified name of Kotlin's SetsKt (c = setOf) and compareValues (a); hands on to them.
package u2;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class t_2 {
    public static Set c(Object[] elements) { return SetsKt.setOf(elements); }
    public static int a(Comparable first, Comparable second) { return kotlin.comparisons.ComparisonsKt.compareValues(first, second); }
}
