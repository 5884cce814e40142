// Stand-in: minified name of Kotlin's StringsKt (A0 = take, B0 = trim, y0 = substringAfterLast, u0 = split, c0 = contains, k0 = lastIndexOf with defaults); hands on to it.
package P2;

import java.util.List;

import kotlin.text.StringsKt;

public final class e_2 {
    public static List u0(CharSequence s, String[] delimiters) { return StringsKt.split(s, delimiters, false, 0); }
    public static boolean c0(CharSequence s, CharSequence other) { return StringsKt.contains(s, other, false); }
    public static int k0(int defaultsMask, CharSequence s, String str) { return StringsKt.lastIndexOf(s, str, StringsKt.getLastIndex(s), false); }
    public static String A0(String s, int n) { return StringsKt.take(s, n); }
    public static CharSequence B0(CharSequence s) { return StringsKt.trim(s); }
    public static String y0(String s, String delimiter, String missing) { return StringsKt.substringAfterLast(s, delimiter, missing); }
}
