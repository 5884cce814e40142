// Stand-in: Kotlin's IntRange (from until) under another name; hands on to it.
package ranges;

import kotlin.ranges.IntRange;

public final class IndexRange implements Iterable<Integer> {
    public final IntRange range;

    public IndexRange(IntRange range) { this.range = range; }

    public static IndexRange until(int from, int to) { return new IndexRange(kotlin.ranges.RangesKt.until(from, to)); }

    @Override
    public IndexIterator iterator() { return new IndexIterator(range.iterator()); }
}
