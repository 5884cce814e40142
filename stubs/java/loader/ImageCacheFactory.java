// Stand-in: Coil's ImageLoader(context) (ImageLoader.Builder(context).build()) with its lazy memory cache, disk cache and call factory; hands on to it.
package loader;

import android.content.Context;

import app.imagecache.CacheFactory;
import app.imagecache.DefaultFactory;
import app.imagecache.RequestContext;
import diskcache.DiskCache;
import imageconfig.ImageConfig;
import memorycache.CacheWrapper;
import okhttp3.Call;

public final class ImageCacheFactory {
    public static RequestContext create(Context context) {
        ImageConfig config = new ImageConfig(context);
        return new RequestContext(config.builder
                .memoryCache(() -> ((CacheWrapper) new CacheFactory(config, 0).create()).cache)
                .diskCache(() -> ((DiskCache) new CacheFactory(config, 1).create()).cache)
                .callFactory(() -> (Call.Factory) new DefaultFactory().create())
                .build());
    }
}
