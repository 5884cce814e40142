package layout;

import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.ts.ElementaryStreamReader;

public final class TrackState {
    public final TimestampAdjuster timestampAdjuster;
    public boolean discontinuity;
    public boolean ended;
    public final ElementaryStreamReader reader;
    public final ParsableBitArray scratch;
    public boolean started;
    public long timeUs;

    public TrackState(ElementaryStreamReader reader, TimestampAdjuster timestampAdjuster) {
        this.reader = reader;
        this.timestampAdjuster = timestampAdjuster;
        // Reader and adjuster come from the caller. Only the 64-byte scratch array is created here.
        this.scratch = new ParsableBitArray(new byte[64], 64);
    }
}
