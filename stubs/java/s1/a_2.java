// Stand-in: minified name of Coil's singleton accessor (Coil.imageLoader(context)); the app's copy of that singleton is
// app.imagecache.ImageCacheHolder, so it hands on to it.
package s1;

import android.content.Context;

import app.imagecache.ImageCacheHolder;
import app.imagecache.RequestContext;

public final class a_2 {
    public static RequestContext a(Context context) { return ImageCacheHolder.getCache(context); }
}
