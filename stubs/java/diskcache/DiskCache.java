// Stand-in: Coil's DiskCache type under another name; holds the real one.
package diskcache;

public final class DiskCache {
    public final coil.disk.DiskCache cache;

    public DiskCache(coil.disk.DiskCache cache) { this.cache = cache; }
}
