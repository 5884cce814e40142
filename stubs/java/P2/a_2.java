// Stand-in: minified name of Kotlin's Charsets (a = UTF_8); hands on to it.
package P2;

import java.nio.charset.Charset;

public final class a_2 {
    public static final Charset a = kotlin.text.Charsets.UTF_8;
}
