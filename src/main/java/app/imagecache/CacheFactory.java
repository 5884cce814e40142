/*
 * Builds two image-cache stores, chosen by kind: kind 0 makes a fresh LRU memory cache sized from
 * the app's heap, and any other kind returns the process-wide disk cache, building it only once.
 * Both branches take the Android context from config. The memory branch queries ActivityManager
 * twice, first for the low-RAM ratio and then for the heap class, and falls back to a default when
 * either lookup throws.
 */
package app.imagecache;

import bitmapcache.LruBitmapCache;
import bitmapcache.MemoryTrimPolicy;

import memorycache.CacheWrapper;
import memorycache.MemoryCache;
import memorycache.NoOpMemoryCache;

import imageconfig.ImageConfig;

import kotlin.io.FilesKt;

import providers.ProviderFactory;

import imageutils.DiskCacheHolder;
import imageutils.ImageDefaults;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import okio.FileSystem;

import okio.Path;

import java.io.File;

import androidx.core.content.ContextCompat;

import diskcache.DiskCache;
import diskcache.DiskCacheBuilder;

public final class CacheFactory implements ProviderFactory {
    /**
     * Chooses what create returns: 0 for the memory cache, every other value for the disk cache.
     */
    public final int kind;

    public final ImageConfig config;

    @Override
    public final Object create() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.config.context;
                Bitmap.Config[] configs = ImageDefaults.BITMAP_CONFIGS;
                // The same policy object goes to both the cache and its wrapper.
                MemoryTrimPolicy trimPolicy = new MemoryTrimPolicy(1, false);
                // Share of the app's heap given to the memory cache; smaller on low-RAM devices.
                double ratio = 0.20;
                // Any failure here, including the NullPointerException from checkNotNull on a null
                // service, leaves the ratio at 0.20.
                try {
                    Object svc = ContextCompat.getSystemService(context, ActivityManager.class);
                    Intrinsics.checkNotNull(svc);
                    if (((ActivityManager) svc).isLowRamDevice()) ratio = 0.15;
                } catch (Exception ignored) {}
                int memoryBudgetBytes = 0;
                if (ratio > 0.0) {
                    Bitmap.Config[] heapConfigs = ImageDefaults.BITMAP_CONFIGS;
                    // Fallback heap class in megabytes, kept when the lookup below throws.
                    int heapMB = 256;
                    try {
                        Object svc = ContextCompat.getSystemService(context, ActivityManager.class);
                        Intrinsics.checkNotNull(svc);
                        ActivityManager am = (ActivityManager) svc;
                        // ApplicationInfo.FLAG_LARGE_HEAP
                        boolean largeHeap = (context.getApplicationInfo().flags & 1048576) != 0;
                        // Apps with the large-heap flag use the larger memory class the system
                        // grants them.
                        heapMB = largeHeap ? am.getLargeMemoryClass() : am.getMemoryClass();
                    } catch (Exception ignored) {}
                    // Converts megabytes to bytes and truncates with the cast: 0.20 × 256 MB gives
                    // 53,687,091.2, stored as 53,687,091; with 0.15 the result is 40,265,318.
                    memoryBudgetBytes = (int) (ratio * (double) heapMB * (double) 1024 * (double) 1024);
                }
                // A budget of zero, for example from a zero heap class, selects the no-op cache.
                MemoryCache memoryCache = memoryBudgetBytes > 0
                        ? new LruBitmapCache(memoryBudgetBytes, trimPolicy)
                        : new NoOpMemoryCache(0, trimPolicy);
                return new CacheWrapper(memoryCache, trimPolicy);
            default:
                DiskCacheHolder holder = DiskCacheHolder.INSTANCE;
                Context ctx = (Context) this.config.context;
                // Locking the holder means concurrent first calls build only one disk cache; later
                // calls return the stored one.
                synchronized (holder) {
                    DiskCache instance = DiskCacheHolder.diskCache;
                    if (instance == null) {
                        DiskCacheBuilder builder = new DiskCacheBuilder();
                        builder.fileSystem = FileSystem.SYSTEM;
                        // The builder gets a size share of 0.02, plus lower and upper bounds of 10
                        // MiB and 250 MiB.
                        builder.maxSizePercent = 0.02;
                        builder.minimumMaxSizeBytes = 10485760L;
                        builder.maximumMaxSizeBytes = 262144000L;
                        builder.cleanupDispatcher = Dispatchers.getIO();
                        Bitmap.Config[] diskConfigs = ImageDefaults.BITMAP_CONFIGS;
                        File cacheDir = ctx.getCacheDir();
                        // With no cache directory the build stops here, and nothing is stored in
                        // the holder, so a later call tries again.
                        if (cacheDir == null) {
                            throw new IllegalStateException("cacheDir == null");
                        }
                        // Creates the cache directory if it is absent; the image_cache
                        // subdirectory is only resolved as a path here.
                        cacheDir.mkdirs();
                        File imageDir = FilesKt.resolve(cacheDir, "image_cache");
                        builder.directory = Path.get(imageDir);
                        instance = builder.build();
                        // Stored before returning, so the next call skips the build.
                        DiskCacheHolder.diskCache = instance;
                    }
                    return instance;
                }
        }
    }

    public CacheFactory(ImageConfig config, int kind) {
        this.kind = kind;
        this.config = config;
    }
}
