// Stand-in: minified name of Kotlin's collectionSizeOrDefault (Y); hands on to collections.CollectionsKt.
package u2;

public final class j {
    public static int Y(Iterable items) {
        return collections.CollectionsKt.collectionSizeOrDefault(items);
    }
}
