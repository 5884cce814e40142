// Stand-in: Kotlin's EmptyList under another package (INSTANCE); hands on to it.
package collections;

import java.util.List;

public final class EmptyList {
    public static final List INSTANCE = kotlin.collections.CollectionsKt.emptyList();
}
