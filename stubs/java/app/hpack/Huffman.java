// Stand-in: OkHttp's HPACK Huffman code (okhttp3.internal.http2.Huffman, RFC 7541 Appendix B): its tables are read from it, and ROOT is the decoding tree built as it builds its own.
package app.hpack;

import java.lang.reflect.Field;
import java.util.Arrays;

import huffman.HuffmanNode;

public final class Huffman {
    public static final int[] CODES = (int[]) table("CODES");
    public static final byte[] CODE_LENGTHS = (byte[]) table("CODE_BIT_COUNTS");
    public static final HuffmanNode ROOT = new HuffmanNode();

    static {
        for (int symbol = 0; symbol < CODE_LENGTHS.length; symbol++) {
            int bits = CODE_LENGTHS[symbol];
            HuffmanNode node = ROOT;
            while (bits > 8) {
                bits -= 8;
                int index = (CODES[symbol] >>> bits) & 255;
                if (node.children[index] == null) {
                    node.children[index] = new HuffmanNode();
                }
                node = node.children[index];
            }
            int shift = 8 - bits;
            int start = (CODES[symbol] << shift) & 255;
            Arrays.fill(node.children, start, start + (1 << shift), new HuffmanNode(symbol, CODE_LENGTHS[symbol]));
        }
    }

    /**
     * Reads OkHttp's private static table by reflection. If the field is absent, the
     * IllegalStateException thrown here makes class initialization fail with an
     * ExceptionInInitializerError, whereas OkHttp's own tables are plain constants.
     */
    private static Object table(String name) {
        try {
            Field field = okhttp3.internal.http2.Huffman.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
