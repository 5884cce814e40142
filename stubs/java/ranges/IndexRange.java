// Stand-in: Kotlin's IntRange (from until) under another name; the same class as ranges.IntRange.
package ranges;

public final class IndexRange extends IntRange {
    public IndexRange(kotlin.ranges.IntRange range) { super(range); }

    public static IndexRange until(int from, int to) { return new IndexRange(kotlin.ranges.RangesKt.until(from, to)); }

    @Override
    public IndexIterator iterator() { return new IndexIterator(range.iterator()); }
}
