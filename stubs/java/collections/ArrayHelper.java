// Stand-in: Kotlin's ArraysKt.filterNotNull under another name; hands on to it.
package collections;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class ArrayHelper {
    public static List filterNotNull(Object[] array) { return ArraysKt.filterNotNull(array); }
}
