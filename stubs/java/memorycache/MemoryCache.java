// Stand-in: Coil's StrongMemoryCache type under another name; holds the real one.
package memorycache;

import coil.memory.StrongMemoryCache;

public abstract class MemoryCache {
    public final StrongMemoryCache strong;

    protected MemoryCache(StrongMemoryCache strong) {
        this.strong = strong;
    }
}
