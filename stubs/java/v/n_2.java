// Stand-in: minified name of AndroidX's ResourcesCompat.getFont; hands on to it.
package v;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class n_2 {
    public static Typeface a(Context context, int fontRes) { return ResourcesCompat.getFont(context, fontRes); }
}
