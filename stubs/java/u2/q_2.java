// Stand-in: minified name of Kotlin's EmptyMap (g = the instance); hands on to it.
package u2;

import java.util.Map;

public final class q_2 {
    public static final Map g = kotlin.collections.MapsKt.emptyMap();
}
