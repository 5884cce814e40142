// Stand-in: Kotlin's CollectionsKt.collectionSizeOrDefault (default 10) under another package; hands on to it.
package collections;

public final class CollectionsKt {
    public static int collectionSizeOrDefault(Iterable items) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
