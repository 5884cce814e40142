// Stand-in: OkHttp's HPACK static table (okhttp3.internal.http2.Hpack) in this package's Header type; hands on to it.
package app.hpack;

import java.util.HashMap;
import java.util.Map;

import n3.k_2;
import okhttp3.internal.http2.Hpack;
import okio.ByteString;

public final class StaticTable {
    public static final Header[] STATIC_HEADER_TABLE;
    /**
     * Mutable here, while OkHttp's NAME_TO_FIRST_INDEX is unmodifiable and rejects puts.
     */
    public static final Map<k_2, Integer> NAME_TO_FIRST_INDEX = new HashMap<>();

    static {
        okhttp3.internal.http2.Header[] table = Hpack.INSTANCE.getSTATIC_HEADER_TABLE();
        STATIC_HEADER_TABLE = new Header[table.length];
        for (int i = 0; i < table.length; i++) {
            STATIC_HEADER_TABLE[i] = new Header(table[i]);
        }
        for (Map.Entry<ByteString, Integer> entry : Hpack.INSTANCE.getNAME_TO_FIRST_INDEX().entrySet()) {
            NAME_TO_FIRST_INDEX.put(new k_2(entry.getKey()), entry.getValue());
        }
    }
}
