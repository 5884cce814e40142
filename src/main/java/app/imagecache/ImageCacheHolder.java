/*
 * Hands out one process-wide RequestContext, built by ImageCacheFactory on first use and reused
 * after that.
 */
package app.imagecache;

import android.content.Context;

import loader.ImageCacheFactory;

public final class ImageCacheHolder {
    public static final ImageCacheHolder lock = new ImageCacheHolder();
    /**
     * Volatile, so the unlocked first read sees a fully published instance.
     */
    public static volatile RequestContext cachedInstance;

    // Lazily creates the shared instance using double-checked locking.
    public static final RequestContext getCache(Context context) {
        RequestContext instance = cachedInstance;
        if (instance == null) {
            synchronized (lock) {
                // Re-read under the lock, so a thread that waited while another built the instance
                // reuses it and does not build a second.
                instance = cachedInstance;
                if (instance == null) {
                    context.getApplicationContext();
                    instance = ImageCacheFactory.create(context);
                    cachedInstance = instance;
                }
            }
        }
        return instance;
    }
}
