// Stand-in: Coil's VALID_TRANSFORMATION_CONFIGS (coil.util) under another name.
package imageutils;

import android.graphics.Bitmap;
import android.os.Build;

public final class ImageDefaults {
    public static final Bitmap.Config[] BITMAP_CONFIGS = Build.VERSION.SDK_INT >= 26
            ? new Bitmap.Config[]{Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16}
            : new Bitmap.Config[]{Bitmap.Config.ARGB_8888};
}
