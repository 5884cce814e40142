// Stand-in: Coil's image cache folder (SingletonDiskCache's "image_cache" under the cache dir); hands on to kotlin.io.FilesKt.resolve.
package files;

import java.io.File;

public final class CacheDirs {
    public static File imageCacheDir(File cacheDir) { return kotlin.io.FilesKt.resolve(cacheDir, "image_cache"); }
}
