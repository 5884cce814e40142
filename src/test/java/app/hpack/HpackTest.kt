/*
 * Checks the HPACK code in two ways. First, HpackWriter writes a header list into an h_2 buffer
 * and HpackReader reads those bytes back one field at a time. Second, Settings.merge copies only
 * the ids the other Settings set.
 */
package app.hpack

import n3.h_2
import org.junit.Assert.assertEquals
import org.junit.Test

class HpackTest {
    @Test fun headerListSurvivesEncodeAndReadBack() {
        val out = h_2()
        // The third header repeats the first, so after the first is added to the dynamic table it
        // can be sent as an index.
        HpackWriter(out).writeHeaders(arrayListOf(Header("custom-key", "custom-header"), Header(":path", "/index.html"),
            Header("custom-key", "custom-header")))
        val r = HpackReader(HeaderSource(out.b))
        // New name: literal with incremental indexing (0x40), both strings Huffman-coded.
        assertEquals(0x40, r.source.d().toInt())
        assertEquals("custom-key" to "custom-header", r.readByteString().s.utf8() to r.readByteString().s.utf8())
        // Static entry 5 (:path /index.html), then the dynamic entry just added (62).
        assertEquals(5, r.readInt(r.source.d().toInt() and 255, 127))
        assertEquals(62, r.readInt(r.source.d().toInt() and 255, 127))
        // All written bytes were consumed by the reads.
        assertEquals(0L, out.b.size)
    }

    @Test fun settingsMergeKeepsOnlySetValues() {
        val mine = Settings().apply { set(4, 1 shl 20); set(7, 100) }
        // An unset id 7 leaves initialWindowSize at its default of 65535.
        assertEquals(65535, Settings().initialWindowSize)
        mine.merge(Settings().apply { set(7, 200) })
        // The merge took id 7 from the other side and kept id 4, which the other side never set.
        assertEquals(200, mine.initialWindowSize)
        assertEquals(1 shl 20, mine.values[4])
    }
}
