// Stand-in: Coil's DiskCache.Builder with its settings as fields; hands on to it.
package diskcache;

import kotlinx.coroutines.CoroutineDispatcher;
import okio.FileSystem;
import okio.Path;

public final class DiskCacheBuilder {
    public Path directory;
    public FileSystem fileSystem;
    public double maxSizePercent;
    public long minimumMaxSizeBytes;
    public long maximumMaxSizeBytes;
    public CoroutineDispatcher cleanupDispatcher;

    /**
     * Unset fields pass null or 0, replacing the Coil Builder's own defaults.
     */
    public DiskCache build() {
        return new DiskCache(new coil.disk.DiskCache.Builder().directory(directory).fileSystem(fileSystem).maxSizePercent(maxSizePercent)
                .minimumMaxSizeBytes(minimumMaxSizeBytes).maximumMaxSizeBytes(maximumMaxSizeBytes)
                .cleanupDispatcher(cleanupDispatcher).build());
    }
}
