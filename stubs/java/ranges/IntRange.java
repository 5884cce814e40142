// Stand-in: Kotlin's IntRange under another name; hands on to it.
package ranges;

public class IntRange implements Iterable<Integer> {
    public final kotlin.ranges.IntRange range;

    public IntRange(kotlin.ranges.IntRange range) { this.range = range; }

    @Override
    public IntProgressionIterator iterator() { return new IntProgressionIterator(range.iterator()); }
}
