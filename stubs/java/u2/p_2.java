// Stand-in: minified name of Kotlin's EmptyList (g = the instance); hands on to it.
package u2;

import java.util.List;

public final class p_2 {
    public static final List g = kotlin.collections.CollectionsKt.emptyList();
}
