// Stand-in: Coil's EmptyStrongMemoryCache (stores nothing) under another name; hands on to it.
package memorycache;

import bitmapcache.MemoryTrimPolicy;
import coil.memory.EmptyStrongMemoryCache;

public final class NoOpMemoryCache extends MemoryCache {
    public NoOpMemoryCache(int defaultsMask, MemoryTrimPolicy weak) {
        super(new EmptyStrongMemoryCache(weak.cache));
    }
}
