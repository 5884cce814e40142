/*
 * Decodes HPACK primitives: prefix-coded integers, length-prefixed strings with optional Huffman
 * coding, and index lookups over the static table followed by a dynamic table. The dynamic table
 * lives in an array with the newest entry just above nextHeaderIndex and the oldest in the last
 * slot. insertIntoDynamicTable trims it through evictToRecoverBytes so that dynamicTableByteCount
 * stays within maxDynamicTableByteCount. headerCount must match the occupied slots for eviction
 * and lookups to land correctly.
 */
package app.hpack;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

import huffman.HuffmanNode;
import kotlin.jvm.internal.Intrinsics;
import app.io.D_2;

public final class HpackReader {

    public int headerCount;

    public int dynamicTableByteCount;
    public final D_2 source;
    /**
     * Receives every inserted header, including one too large for the dynamic table.
     */
    public final ArrayList headerList = new ArrayList();
    /**
     * Byte budget of the dynamic table; 4096 is the HPACK default.
     */
    public int maxDynamicTableByteCount = 4096;

    public Header[] dynamicTable = new Header[8];

    // Entries are filled from the end of the table towards the front.
    public int nextHeaderIndex = 7;

    public HpackReader(HeaderSource headerSource) {
        this.source = a.a_2.i(headerSource);
    }

    /**
     * Example: with a limit of 4096 and 4000 bytes used, a 200-byte entry first evicts at least
     * 104 bytes of the oldest entries. An entry above the whole limit empties the table and is not
     * stored.
     */
    public final void insertIntoDynamicTable(Header entry) {
        this.headerList.add(entry);
        int maxSize = this.maxDynamicTableByteCount;
        int entrySize = entry.hpackSize;
        if (entrySize > maxSize) {
            Header[] table = this.dynamicTable;
            kotlin.collections.ArraysKt.fill(table, null, 0, table.length);
            this.nextHeaderIndex = this.dynamicTable.length - 1;
            this.headerCount = 0;
            this.dynamicTableByteCount = 0;
            return;
        }
        evictToRecoverBytes((this.dynamicTableByteCount + entrySize) - maxSize);
        int newCount = this.headerCount + 1;
        Header[] table = this.dynamicTable;
        // A full array doubles, and its contents move to the upper half in the same order. For
        // example, 8 entries go to slots 8–15 and the next write lands in slot 7.
        if (newCount > table.length) {
            Header[] grown = new Header[table.length * 2];
            System.arraycopy(table, 0, grown, table.length, table.length);
            this.nextHeaderIndex = this.dynamicTable.length - 1;
            this.dynamicTable = grown;
        }
        int index = this.nextHeaderIndex;
        this.nextHeaderIndex = index - 1;
        this.dynamicTable[index] = entry;
        this.headerCount++;
        this.dynamicTableByteCount += entrySize;
    }

    /**
     * Walks from the oldest slot until the requested bytes are covered or the table is empty, then
     * slides the survivors up so they stay packed against the array end. Example: slots 5–7 hold
     * 100 bytes each and 150 are asked for. Slots 7 and 6 are dropped, the entry in slot 5 moves
     * to 7, nextHeaderIndex goes from 4 to 6, and 2 is returned.
     */
    public final int evictToRecoverBytes(int bytesToRecover) {
        int evicted = 0;
        if (bytesToRecover > 0) {
            int length = this.dynamicTable.length - 1;
            int index;
            while (true) {
                index = this.nextHeaderIndex;
                if (length < index || bytesToRecover <= 0) {
                    break;
                }
                Header header = this.dynamicTable[length];
                Intrinsics.checkNotNull(header);
                bytesToRecover -= header.hpackSize;
                this.dynamicTableByteCount -= header.hpackSize;
                this.headerCount--;
                evicted++;
                length--;
            }
            Header[] table = this.dynamicTable;
            System.arraycopy(table, index + 1, table, index + 1 + evicted, this.headerCount);
            this.nextHeaderIndex += evicted;
        }
        return evicted;
    }

    /**
     * The index is 0-based over the static entries and then the dynamic ones, and only the name is
     * returned. The first dynamic position is the slot just above nextHeaderIndex, which holds the
     * newest entry.
     */
    public final n3.k_2 getTableEntry(int index) throws IOException {
        if (index >= 0) {
            Header[] staticTable = StaticTable.STATIC_HEADER_TABLE;
            if (index <= staticTable.length - 1) {
                return staticTable[index].name;
            }
        }
        int dynamicIndex = this.nextHeaderIndex + 1 + (index - StaticTable.STATIC_HEADER_TABLE.length);
        if (dynamicIndex >= 0) {
            Header[] table = this.dynamicTable;
            if (dynamicIndex < table.length) {
                Header header = table[dynamicIndex];
                Intrinsics.checkNotNull(header);
                return header.name;
            }
        }
        StringBuilder sb = new StringBuilder("Header index too large ");
        sb.append(index + 1);
        throw new IOException(sb.toString());
    }

    /**
     * prefixMask doubles as the running total. Example, mask 31 for 1337: the prefix is full, byte
     * 154 adds 26, then byte 10 returns 57 + (10 << 7) = 1337.
     */
    public final int readInt(int firstByte, int prefixMask) throws EOFException {
        int value = firstByte & prefixMask;
        if (value < prefixMask) {
            return value;
        }
        int shift = 0;
        while (true) {
            byte b = this.source.d();
            byte[] empty = b3.b_2.a;
            int unsigned = b & 255;
            if ((b & 128) == 0) {
                return prefixMask + (unsigned << shift);
            }
            prefixMask += (b & 127) << shift;
            shift += 7;
        }
    }

    public final n3.k_2 readByteString() throws EOFException {
        boolean huffmanEncoded;
        D_2 source = this.source;
        int firstByte = source.d();
        byte[] empty = b3.b_2.a;
        if ((firstByte & 128) != 128) {
            huffmanEncoded = false;
        } else {
            huffmanEncoded = true;
        }
        // Masking with 255 undoes sign extension of the byte before its low 7 bits give the
        // length.
        long length = readInt(firstByte & 255, 127);
        if (huffmanEncoded) {
            n3.h_2 buffer = new n3.h_2();
            int[] codes = Huffman.CODES;
            Intrinsics.checkNotNullParameter(source, "source");
            HuffmanNode root = Huffman.ROOT;
            HuffmanNode node = root;
            int bitCount = 0;
            int accumulator = 0;
            for (long j = 0; j < length; j++) {
                byte b = source.d();
                byte[] emptyBytes = b3.b_2.a;
                accumulator = (accumulator << 8) | (b & 255);
                bitCount += 8;
                while (bitCount >= 8) {
                    HuffmanNode[] children = (HuffmanNode[]) node.children;
                    Intrinsics.checkNotNull(children);
                    // The top 8 unread bits pick one of the node's children. A leaf uses only its
                    // own code length and leaves the remaining bits for the next symbol, while an
                    // inner node consumes all 8. Bits shifted off the top of the int are never
                    // read again.
                    node = children[(accumulator >>> (bitCount - 8)) & 255];
                    Intrinsics.checkNotNull(node);
                    if (((HuffmanNode[]) node.children) == null) {
                        buffer.H(node.symbol);
                        bitCount -= node.terminalBitCount;
                        node = root;
                    } else {
                        bitCount -= 8;
                    }
                }
            }
            // Decode the symbols left in the final partial byte.
            while (bitCount > 0) {
                HuffmanNode[] children = (HuffmanNode[]) node.children;
                Intrinsics.checkNotNull(children);
                HuffmanNode child = children[(accumulator << (8 - bitCount)) & 255];
                Intrinsics.checkNotNull(child);
                // Bits that end on an inner node, or fall short of the leaf's code length, are
                // padding.
                if (((HuffmanNode[]) child.children) != null || child.terminalBitCount > bitCount) {
                    break;
                }
                buffer.H(child.symbol);
                bitCount -= child.terminalBitCount;
                node = root;
            }
            return buffer.q(buffer.h);
        }
        return source.g(length);
    }
}
