// Stand-in: minified name of Kotlin's RangesKt (V = until) giving ranges.IndexRange; hands on to it.
package ranges;

public final class b_2 {
    public static IndexRange V(int from, int to) { return IndexRange.until(from, to); }
}
