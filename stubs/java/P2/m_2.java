// Stand-in: minified name of Kotlin's StringsKt (V = endsWith, a0 = startsWith); hands on to it.
package P2;

import kotlin.text.StringsKt;

public final class m_2 {
    public static boolean V(String s, String suffix, boolean ignoreCase) { return StringsKt.endsWith(s, suffix, ignoreCase); }
    public static boolean a0(String s, String prefix, boolean ignoreCase) { return StringsKt.startsWith(s, prefix, ignoreCase); }
}
