// Stand-in: Media3's TimestampAdjuster under another name; hands on to it.
package util;

import androidx.media3.common.util.TimestampAdjuster;

public final class ByteBuffer {
    public final TimestampAdjuster adjuster;

    public ByteBuffer(long firstSampleTimestampUs) {
        this.adjuster = new TimestampAdjuster(firstSampleTimestampUs);
    }
}
