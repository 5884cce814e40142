// Stand-in: Kotlin's IntProgressionIterator under another name (hasNext read as a field); hands on to the range's iterator.
package ranges;

import java.util.Iterator;

import kotlin.collections.IntIterator;

public class IntProgressionIterator implements Iterator<Integer> {
    private final IntIterator iterator;
    public boolean hasNext;

    public IntProgressionIterator(IntIterator iterator) {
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
