// Stand-in: Kotlin's IntProgressionIterator under another name; the same class as ranges.IntProgressionIterator.
package ranges;

import kotlin.collections.IntIterator;

public final class IndexIterator extends IntProgressionIterator {
    public IndexIterator(IntIterator iterator) {
        super(iterator);
    }
}
