// Stand-in: kotlin.text's trim and contains under another name; hands on to StringsKt.
package text;

import kotlin.text.StringsKt;

public final class StringOps {
    public static CharSequence trim(CharSequence text) { return StringsKt.trim(text); }

    public static boolean contains(CharSequence text, CharSequence other) { return StringsKt.contains(text, other, false); }
}
