// Stand-in: Media3's Util under another name (seekData = EMPTY_BYTE_ARRAY); hands on to it.
package util;

import androidx.media3.common.util.Util;

public final class Constants {
    public static final byte[] seekData = Util.EMPTY_BYTE_ARRAY;
}
