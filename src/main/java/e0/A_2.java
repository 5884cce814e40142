/*
 * Gives out the app-wide ServerCache and WebDavHelper, each made on the first get for its mode and
 * kept in that class's INSTANCE field for every later call, found without taking the lock.
 */
package e0;

import android.content.Context;

import app.cloud.ServerCache;
import app.cloud.WebDavHelper;

/**
 * Merged holder of companion objects; mode picks the owner: 9 app.cloud.ApiClient (its lock),
 * 14 ServerCache, 15 WebDavHelper.
 */
public final class A_2 {
    public final int mode;

    public A_2(int mode) {
        this.mode = mode;
    }

    /** Lazily creates the owner's shared instance. */
    @SuppressWarnings("unchecked")
    public <T> T get(Context context) {
        switch (mode) {
            case 14: {
                ServerCache cache = ServerCache.INSTANCE;
                if (cache == null) {
                    // Checked again under the lock so a waiting caller takes the cache stored
                    // first; only the first call's Context reaches the constructor.
                    synchronized (this) {
                        cache = ServerCache.INSTANCE;
                        if (cache == null) {
                            cache = new ServerCache(context);
                            ServerCache.INSTANCE = cache;
                        }
                    }
                }
                return (T) cache;
            }
            case 15: {
                WebDavHelper helper = WebDavHelper.INSTANCE;
                if (helper == null) {
                    synchronized (this) {
                        helper = WebDavHelper.INSTANCE;
                        if (helper == null) {
                            // Same double check; WebDavHelper is built without a Context.
                            helper = new WebDavHelper();
                            WebDavHelper.INSTANCE = helper;
                        }
                    }
                }
                return (T) helper;
            }
            default:
                // Any other mode, 9 among them, throws.
                throw new IllegalStateException("No shared instance for mode " + mode);
        }
    }
}
