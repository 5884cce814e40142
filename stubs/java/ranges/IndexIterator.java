// Stand-in: Kotlin's IntProgressionIterator under another name (hasNext as a field); hands on to kotlin's IntIterator.
package ranges;

import java.util.Iterator;

import kotlin.collections.IntIterator;

public final class IndexIterator implements Iterator<Integer> {
    public final IntIterator iterator;
    public boolean hasNext;

    public IndexIterator(IntIterator iterator) {
        this.iterator = iterator;
        this.hasNext = iterator.hasNext();
    }

    public int nextInt() {
        int value = iterator.nextInt();
        hasNext = iterator.hasNext();
        return value;
    }

    @Override
    public boolean hasNext() { return hasNext; }

    @Override
    public Integer next() { return nextInt(); }
}
