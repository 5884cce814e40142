// Stand-in: Coil's SingletonDiskCache (the one shared disk cache) under another name.
package imageutils;

import diskcache.DiskCache;

public final class DiskCacheHolder {
    public static final DiskCacheHolder INSTANCE = new DiskCacheHolder();
    public static DiskCache diskCache;
}
