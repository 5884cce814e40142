// Stand-in: Media3's ParsableByteArray under another name (position mirrors getPosition()); hands on to it.
package util;

import androidx.media3.common.util.ParsableByteArray;

public final class ByteSource {
    public final ParsableByteArray array = new ParsableByteArray();
    public int position;

    public int bytesLeft() { return array.bytesLeft(); }

    public void readBytes(byte[] buffer, int offset, int length) { array.readBytes(buffer, offset, length); position = array.getPosition(); }

    public void setPosition(int position) { array.setPosition(position); this.position = position; }

    public void reset(byte[] data, int limit) { array.reset(data, limit); position = 0; }
}
