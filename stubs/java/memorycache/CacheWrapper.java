// Stand-in: Coil's RealMemoryCache (strong plus weak cache) under another name; hands on to it.
package memorycache;

import bitmapcache.MemoryTrimPolicy;
import coil.memory.RealMemoryCache;

public final class CacheWrapper {
    public final coil.memory.MemoryCache cache;

    public CacheWrapper(MemoryCache strong, MemoryTrimPolicy weak) {
        this.cache = new RealMemoryCache(strong.strong, weak.cache);
    }
}
