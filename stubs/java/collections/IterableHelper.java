// Stand-in: Kotlin's collectionSizeOrDefault(10) under another name.
package collections;

import java.util.Collection;

public final class IterableHelper {
    public static int sizeOrDefault(Iterable items) {
        if (items instanceof Collection) return ((Collection) items).size();
        if (items instanceof ranges.IndexRange) return kotlin.collections.CollectionsKt.count(((ranges.IndexRange) items).range);
        return 10;
    }
}
