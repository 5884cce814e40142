// Stand-in: minified name of Kotlin's CollectionsKt (Z = addAll); hands on to it.
package u2;

import java.util.Collection;

public final class n_2 {
    public static boolean Z(Collection target, Iterable elements) { return kotlin.collections.CollectionsKt.addAll(target, elements); }
}
