// Stand-in: okio's ByteString under a minified name (d = size, i = getByte, p = toAsciiLowercase, m = rangeEquals against the start of other); hands on to okio.ByteString.
package n3;

import okio.ByteString;

public final class k_2 {
    public final ByteString s;

    public k_2(ByteString s) { this.s = s; }

    public int d() { return s.size(); }

    public byte i(int pos) { return s.getByte(pos); }

    public k_2 p() { return new k_2(s.toAsciiLowercase()); }

    public boolean m(int offset, k_2 other, int byteCount) { return s.rangeEquals(offset, other.s, 0, byteCount); }

    @Override public boolean equals(Object o) { return o instanceof k_2 && ((k_2) o).s.equals(s); }

    @Override public int hashCode() { return s.hashCode(); }

    @Override public String toString() { return s.toString(); }
}
