// Stand-in: Coil's RealStrongMemoryCache (an LRU cache of maxSize bytes) under another name; hands on to it.
package bitmapcache;

import coil.memory.RealStrongMemoryCache;

public final class LruBitmapCache extends memorycache.MemoryCache {
    public LruBitmapCache(int maxSize, MemoryTrimPolicy weak) {
        super(new RealStrongMemoryCache(maxSize, weak.cache));
    }
}
