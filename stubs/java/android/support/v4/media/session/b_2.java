// Stand-in: minified name of Kotlin's ResultKt.throwOnFailure (R) and RangesKt.until (V); hands on to them.
package android.support.v4.media.session;

public final class b_2 {
    public static void R(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static ranges.IntRange V(int from, int to) {
        return new ranges.IntRange(kotlin.ranges.RangesKt.until(from, to));
    }

    // S = Coil's toImmutableList
    public static java.util.List S(java.util.List list) { return java.util.Collections.unmodifiableList(new java.util.ArrayList(list)); }
}
