/*
 * Builds a two-pack MPEG-2 program stream in memory with known SCRs. The test checks that
 * readTimestamp decodes each pack's clock, and that it leaves the source's position unchanged.
 */
package layout

import androidx.media3.common.util.TimestampAdjuster
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SeekTimestampReaderTest {
    /** An MPEG-2 pack header (00 00 01 BA) whose 90 kHz SCR is [scr], followed by a padding packet. */
    private fun pack(scr: Long): List<Int> = listOf(0, 0, 1, 0xBA,
        0x44 or ((scr shr 27) and 0x38).toInt() or ((scr shr 28) and 3).toInt(), ((scr shr 20) and 0xFF).toInt(),
        ((scr shr 12) and 0xF8).toInt() or 4 or ((scr shr 13) and 3).toInt(), ((scr shr 5) and 0xFF).toInt(),
        ((scr shl 3) and 0xF8).toInt() or 4, 1, 1, 0x89, 0xC3, 0xF8, 0, 0, 1, 0xBE, 0, 2, 0xFF, 0xFF)

    @Test fun durationOfMadePsSample() {
        // The second SCR is 900 + 270000 + 45000 = 315900 ticks, 315000 ticks after the first,
        // which is 3.5 s at 90 kHz.
        val sample = (pack(900) + pack(900 + 3 * 90_000 + 45_000)).map { it.toByte() }.toByteArray()
        val reader = SeekTimestampReader(0)
        reader.source.reset(sample, sample.size)
        // Scans every offset for the 00 00 01 BA start code, which finds both pack headers; each
        // read starts 4 bytes in, just past the code.
        val scrs = (0..sample.size - 4).filter { SeekTimestampReader.readIntBigEndian(sample, it) == 0x1BA }.map {
            reader.source.setPosition(it + 4)
            // The read must end at the same position it started from.
            SeekTimestampReader.readTimestamp(reader.source).also { _ -> assertEquals(it + 4, reader.source.getPosition()) }
        }
        // ptsToUs turns 90 kHz ticks into microseconds, so 315000 ticks become 3500000 µs.
        assertEquals(3_500_000L, TimestampAdjuster.ptsToUs(scrs.last()) - TimestampAdjuster.ptsToUs(scrs.first()))
    }
}
