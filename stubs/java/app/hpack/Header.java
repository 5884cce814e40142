// Stand-in: OkHttp's HPACK header (okhttp3.internal.http2.Header) with its byte strings as n3.k_2; hands on to it.
package app.hpack;

import n3.k_2;

public final class Header {
    public static final k_2 PSEUDO_PREFIX = new k_2(okhttp3.internal.http2.Header.PSEUDO_PREFIX);
    public static final k_2 TARGET_AUTHORITY = new k_2(okhttp3.internal.http2.Header.TARGET_AUTHORITY);

    public final k_2 name;
    public final k_2 value;
    public final int hpackSize;

    public Header(String name, String value) {
        this(new okhttp3.internal.http2.Header(name, value));
    }

    Header(okhttp3.internal.http2.Header header) {
        this.name = new k_2(header.name);
        this.value = new k_2(header.value);
        this.hpackSize = header.hpackSize;
    }
}
