/*
 * Encodes header lists as HPACK and keeps its own dynamic table in step with the one the decoder
 * builds from the same output. For each header it tries a full static or dynamic match, then a
 * name-only match, then a literal name. Strings are Huffman coded only when that makes them
 * shorter. Table layout and eviction match the reader: the newest entry sits just above
 * nextHeaderIndex and the oldest in the last slot.
 */
package app.hpack;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class HpackWriter {
    public Header[] dynamicTable;
    /**
     * When set, the next writeHeaders call opens with table-size updates and then clears this
     * flag.
     */
    public boolean emitDynamicTableSizeChange;
    public int headerCount;
    public int dynamicTableByteCount;
    public int nextHeaderIndex;
    public final boolean useCompression;
    public final n3.h_2 sink;
    /**
     * Integer.MAX_VALUE means no smaller size is pending.
     */
    public int smallestHeaderTableSize;
    public int maxDynamicTableByteCount;

    public HpackWriter(n3.h_2 sink) {
        this.useCompression = true;
        this.sink = sink;
        this.smallestHeaderTableSize = Integer.MAX_VALUE;
        this.maxDynamicTableByteCount = 4096;
        this.dynamicTable = new Header[8];
        this.nextHeaderIndex = 7;
    }

    /**
     * Same walk as the reader, and the vacated low slots are nulled after the survivors move up.
     * With slots 5–7 filled and 2 evicted, slots 5 and 6 are cleared once the survivor lands in 7.
     */
    public final void evictToRecoverBytes(int bytesToRecover) {
        if (bytesToRecover > 0) {
            int length = this.dynamicTable.length - 1;
            int evicted = 0;
            int index;
            while (true) {
                index = this.nextHeaderIndex;
                if (length < index || bytesToRecover <= 0) {
                    break;
                }
                Header header = this.dynamicTable[length];
                Intrinsics.checkNotNull(header);
                bytesToRecover -= header.hpackSize;
                int byteCount = this.dynamicTableByteCount;
                Header evictedHeader = this.dynamicTable[length];
                Intrinsics.checkNotNull(evictedHeader);
                this.dynamicTableByteCount = byteCount - evictedHeader.hpackSize;
                this.headerCount--;
                evicted++;
                length--;
            }
            Header[] table = this.dynamicTable;
            System.arraycopy(table, index + 1, table, index + 1 + evicted, this.headerCount);
            Header[] clearedTable = this.dynamicTable;
            int next = this.nextHeaderIndex;
            Arrays.fill(clearedTable, next + 1, next + 1 + evicted, (Object) null);
            this.nextHeaderIndex += evicted;
        }
    }

    /**
     * An entry above the limit empties the table. Otherwise the oldest entries are evicted to make
     * room, and a full array doubles into its upper half.
     */
    public final void insertIntoDynamicTable(Header entry) {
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
     * useCompression is set true in the constructor, so the Huffman size is always computed: code
     * lengths are summed in bits and rounded up, e.g. (13 + 7) >> 3 = 2 bytes. An equal size keeps
     * the raw form.
     */
    public final void writeByteString(n3.k_2 data) {
        Intrinsics.checkNotNullParameter(data, "data");
        n3.h_2 sink = this.sink;
        boolean compress = this.useCompression;
        int index = 0;
        if (compress) {
            int[] codes = Huffman.CODES;
            int size = data.d();
            long length = 0;
            for (int idx = 0; idx < size; idx++) {
                byte b = data.i(idx);
                byte[] empty = b3.b_2.a;
                length += Huffman.CODE_LENGTHS[b & 255];
            }
            // Use Huffman coding only when it makes the string shorter.
            if (((int) ((length + 7) >> 3)) < data.d()) {
                n3.h_2 encoded = new n3.h_2();
                int[] huffmanCodes = Huffman.CODES;
                int byteCount = data.d();
                int bitCount = 0;
                long accumulator = 0;
                while (index < byteCount) {
                    byte b = data.i(index);
                    byte[] empty = b3.b_2.a;
                    int symbol = b & 255;
                    int code = Huffman.CODES[symbol];
                    byte codeLength = Huffman.CODE_LENGTHS[symbol];
                    accumulator = (accumulator << codeLength) | code;
                    bitCount += codeLength;
                    while (bitCount >= 8) {
                        bitCount -= 8;
                        encoded.H((int) (accumulator >> bitCount));
                    }
                    index++;
                }
                if (bitCount > 0) {
                    // Pads the last byte with 1 bits. With 3 bits left, they move up 5 places and
                    // 255 >>> 3 = 31 fills the low 5.
                    encoded.H((int) ((accumulator << (8 - bitCount)) | (255 >>> bitCount)));
                }
                n3.k_2 encodedBytes = encoded.q(encoded.h);
                // The length uses a 7-bit prefix; flag 128 marks Huffman data and 0 marks raw
                // bytes.
                writeInt(encodedBytes.d(), 127, 128);
                sink.E(encodedBytes);
                return;
            }
        }
        writeInt(data.d(), 127, 0);
        sink.E(data);
    }

    public final void writeHeaders(ArrayList headerBlock) {
        if (this.emitDynamicTableSizeChange) {
            // A shrink followed by growth since the last block is sent as two updates, smallest
            // first and then the current max, e.g. 1024 then 4096. Otherwise only the max is sent.
            // Both use a 5-bit prefix with flag 32.
            int smallest = this.smallestHeaderTableSize;
            if (smallest < this.maxDynamicTableByteCount) {
                writeInt(smallest, 31, 32);
            }
            this.emitDynamicTableSizeChange = false;
            this.smallestHeaderTableSize = Integer.MAX_VALUE;
            writeInt(this.maxDynamicTableByteCount, 31, 32);
        }
        int size = headerBlock.size();
        for (int i = 0; i < size; i++) {
            Header header = (Header) headerBlock.get(i);
            n3.k_2 name = header.name.p();
            n3.k_2 value = header.value;
            // The map gives the 0-based first static slot for the name, and headerNameIndex is its
            // 1-based wire index. A value match in that slot or the next one gives a full index;
            // for example, first slot 3 with the value found in slot 4 gives 5.
            Integer staticIndex = (Integer) StaticTable.NAME_TO_FIRST_INDEX.get(name);
            int headerIndex;
            int headerNameIndex;
            if (staticIndex != null) {
                int firstIndex = staticIndex.intValue();
                headerNameIndex = firstIndex + 1;
                headerIndex = -1;
                // Only these static entries also match on value.
                if (2 <= headerNameIndex && headerNameIndex < 8) {
                    if (Intrinsics.areEqual(StaticTable.STATIC_HEADER_TABLE[firstIndex].value, value)) {
                        headerIndex = headerNameIndex;
                    } else if (Intrinsics.areEqual(StaticTable.STATIC_HEADER_TABLE[headerNameIndex].value, value)) {
                        headerIndex = firstIndex + 2;
                    }
                }
            } else {
                headerIndex = -1;
                headerNameIndex = -1;
            }
            if (headerIndex == -1) {
                // Scans newest first. A full match stops the scan, and a name-only match is kept
                // only when no static name was found. Slot j maps to wire index j -
                // nextHeaderIndex + static length, so the newest entry is the static length plus
                // one.
                int j = this.nextHeaderIndex + 1;
                int length = this.dynamicTable.length;
                while (true) {
                    if (j >= length) {
                        break;
                    }
                    Header entry = this.dynamicTable[j];
                    Intrinsics.checkNotNull(entry);
                    if (Intrinsics.areEqual(entry.name, name)) {
                        Header candidate = this.dynamicTable[j];
                        Intrinsics.checkNotNull(candidate);
                        if (Intrinsics.areEqual(candidate.value, value)) {
                            headerIndex = (j - this.nextHeaderIndex) + StaticTable.STATIC_HEADER_TABLE.length;
                            break;
                        } else if (headerNameIndex == -1) {
                            headerNameIndex = (j - this.nextHeaderIndex) + StaticTable.STATIC_HEADER_TABLE.length;
                        }
                    }
                    j++;
                }
            }
            if (headerIndex != -1) {
                writeInt(headerIndex, 127, 128);
            } else if (headerNameIndex == -1) {
                // Literal with incremental indexing and a new name: 64 with a zero index, then the
                // name and the value. The header then joins the table so later blocks can refer to
                // it.
                this.sink.H(64);
                writeByteString(name);
                writeByteString(value);
                insertIntoDynamicTable(header);
            } else {
                boolean isAuthority = Intrinsics.areEqual(Header.TARGET_AUTHORITY, name);
                n3.k_2 prefix = Header.PSEUDO_PREFIX;
                // Pseudo-headers other than the authority are never indexed.
                if (!name.m(0, prefix, prefix.d()) || isAuthority) {
                    // Indexed name with incremental indexing, using a 6-bit prefix and flag 64.
                    // The 4-bit zero-flag form below adds nothing to the table, which keeps it in
                    // step with the decoder.
                    writeInt(headerNameIndex, 63, 64);
                    writeByteString(value);
                    insertIntoDynamicTable(header);
                } else {
                    writeInt(headerNameIndex, 15, 0);
                    writeByteString(value);
                }
            }
        }
    }

    /**
     * Example: 1337 with mask 31 and flag 32 gives 63, then the remaining 1306 yields 154 (low 7
     * bits 26 plus the continuation bit) and 10, the reader's example in reverse.
     */
    public final void writeInt(int value, int prefixMask, int bits) {
        n3.h_2 sink = this.sink;
        if (value < prefixMask) {
            sink.H(value | bits);
            return;
        }
        sink.H(bits | prefixMask);
        int remaining = value - prefixMask;
        while (remaining >= 128) {
            sink.H((remaining & 127) | 128);
            remaining >>>= 7;
        }
        sink.H(remaining);
    }
}
