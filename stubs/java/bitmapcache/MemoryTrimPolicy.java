// Stand-in: Coil's weak-reference memory cache (RealWeakMemoryCache) under another name; hands on to it.
package bitmapcache;

import coil.memory.RealWeakMemoryCache;
import coil.memory.WeakMemoryCache;

public final class MemoryTrimPolicy {
    public final WeakMemoryCache cache = new RealWeakMemoryCache();

    public MemoryTrimPolicy(int defaultsMask, boolean unused) {
    }
}
