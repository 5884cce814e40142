/*
 * Holds per-read state for locating timestamps in a byte stream through media3 helpers, plus two
 * static readers for raw bytes. Either kind builds the same state: a TimestampAdjuster starting at
 * 0, three time fields set to the -9223372036854775807 sentinel, and an empty ParsableByteArray.
 */
package layout;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.common.util.Util;

public final class SeekTimestampReader {
    public final TimestampAdjuster timestampAdjuster;
    public boolean discontinuity;
    public boolean ended;
    public long firstTimeUs;
    public final int kind;
    public long secondTimeUs;
    public final ParsableByteArray source;
    public boolean started;
    public long thirdTimeUs;

    public SeekTimestampReader(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.timestampAdjuster = new TimestampAdjuster(0L);
                this.firstTimeUs = -9223372036854775807L;
                this.secondTimeUs = -9223372036854775807L;
                this.thirdTimeUs = -9223372036854775807L;
                this.source = new ParsableByteArray();
                return;
            default:
                this.timestampAdjuster = new TimestampAdjuster(0L);
                this.firstTimeUs = -9223372036854775807L;
                this.secondTimeUs = -9223372036854775807L;
                this.thirdTimeUs = -9223372036854775807L;
                this.source = new ParsableByteArray();
                return;
        }
    }

    /**
     * Reads four bytes from index i as a big-endian value; for example, 00 00 01 02 gives 258.
     * Each byte is masked with 255 so a negative byte does not sign-extend.
     */
    public static int readIntBigEndian(byte[] bArr, int i) {
        return (bArr[i + 3] & 255) | ((bArr[i] & 255) << 24) | ((bArr[i + 1] & 255) << 16) | ((bArr[i + 2] & 255) << 8);
    }

    /**
     * Peeks nine bytes and returns the sentinel if fewer than nine remain or if any fixed marker
     * bit tested below does not match.
     */
    public static long readTimestamp(ParsableByteArray byteSource) {
        int i = byteSource.getPosition();
        if (byteSource.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] bArr = new byte[9];
        byteSource.readBytes(bArr, 0, 9);
        // Restores the read position, so the caller's cursor is unchanged whichever result is
        // returned.
        byteSource.setPosition(i);
        if ((bArr[0] & 196) != 68 || (bArr[2] & 4) != 4 || (bArr[4] & 4) != 4 || (bArr[5] & 1) != 1 || (bArr[8] & 3) != 3) {
            return -9223372036854775807L;
        }
        long j = bArr[0];
        // The value is assembled from seven bit runs across bytes 0 to 4, filling bits 32 down to
        // 0, so the result fits in 33 bits.
        long j2 = ((j & 3L) << 28) | (((j & 56L) >> 3) << 30) | ((bArr[1] & 255L) << 20);
        long j3 = bArr[2];
        return ((j3 & 3L) << 13) | j2 | (((j3 & 248L) >> 3) << 15) | ((bArr[3] & 255L) << 5) | ((bArr[4] & 248L) >> 3);
    }

    /**
     * Both kinds reset the source to Util.EMPTY_BYTE_ARRAY, mark the reader started and rewind the
     * input to 0.
     */
    public final void resetPosition(ExtractorInput extractorInput) {
        switch (this.kind) {
            case 0:
                ParsableByteArray byteSource = this.source;
                byte[] bArr = Util.EMPTY_BYTE_ARRAY;
                byteSource.reset(bArr, bArr.length);
                this.started = true;
                extractorInput.resetPeekPosition();
                return;
            default:
                ParsableByteArray byteSource2 = this.source;
                byte[] bArr2 = Util.EMPTY_BYTE_ARRAY;
                byteSource2.reset(bArr2, bArr2.length);
                this.started = true;
                extractorInput.resetPeekPosition();
                return;
        }
    }
}
