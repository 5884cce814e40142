// Stand-in: minified name of Coil's ImageLoader (b = enqueue); holds the real one.
package s1;

import coil.ImageLoader;
import coil.request.Disposable;
import coil.request.ImageRequest;

public class j {
    public final ImageLoader loader;

    public j(ImageLoader loader) { this.loader = loader; }

    public final Disposable b(ImageRequest request) { return loader.enqueue(request); }
}
