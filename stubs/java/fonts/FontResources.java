// Stand-in: AndroidX's ResourcesCompat.getFont under another name; hands on to it.
package fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class FontResources {
    public static Typeface getFont(Context context, int fontRes) { return ResourcesCompat.getFont(context, fontRes); }
}
