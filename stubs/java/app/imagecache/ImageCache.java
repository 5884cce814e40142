// Stand-in: Coil's ImageLoader under another app name (load = enqueue); the same loader as s1.j.
package app.imagecache;

import coil.ImageLoader;
import coil.request.Disposable;
import coil.request.ImageRequest;

public class ImageCache extends j {
    public ImageCache(ImageLoader loader) { super(loader); }

    public final Disposable load(ImageRequest request) { return b(request); }
}
