// Stand-in: Media3's ParsableBitArray under another name; hands on to it.
package bits;

import androidx.media3.common.util.ParsableBitArray;

public final class ByteArrayBuffer {
    public final ParsableBitArray bits;

    public ByteArrayBuffer(byte[] data, int limit) {
        this.bits = new ParsableBitArray(data, limit);
    }
}
