package layout;

import bits.ByteArrayBuffer;
import util.ByteBuffer;

public final class TrackState {
    public final ByteBuffer buffer;
    public boolean discontinuity;
    public boolean ended;
    public final LibraryStore owner;
    public final ByteArrayBuffer scratch;
    public boolean started;
    public long timeUs;

    public TrackState(LibraryStore libraryStore, ByteBuffer byteBuffer) {
        this.owner = libraryStore;
        this.buffer = byteBuffer;
        // Owner and buffer come from the caller. Only the 64-byte scratch array is created here.
        this.scratch = new ByteArrayBuffer(new byte[64], 64);
    }
}
