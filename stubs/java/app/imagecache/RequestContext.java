// Stand-in: Coil's RealImageLoader under the app's name (execute = its suspending execute); the same loader as s1.j.
package app.imagecache;

import coil.ImageLoader;
import kotlin.coroutines.Continuation;

public final class RequestContext extends ImageCache {
    public RequestContext(ImageLoader loader) { super(loader); }

    public static Object execute(RequestContext owner, ImageRequest request, Continuation continuation) {
        return owner.loader.execute(request.request, continuation);
    }
}
