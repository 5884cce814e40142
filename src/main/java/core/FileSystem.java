/*
 * Gives out app-wide single instances by the mode set at construction. get builds the ApiClient on
 * first use from the saved auth preferences and token repository, and passes the watch-progress
 * request on to LocalStore.
 */
package core;

import android.content.Context;

import app.api.ApiClient;

import auth.login.AuthPreferences;

import a3.u_2;

/**
 * Merged holder of companion objects; mode picks the owner: 3 MediaCategory,
 * 5 StorageProvider, 8 ApiClient, 9 ProgressRepository (the watch-progress store).
 */
public final class FileSystem {
    public final int mode;

    public FileSystem(int mode) {
        this.mode = mode;
    }

    /** Lazily creates the owner's shared instance. */
    @SuppressWarnings("unchecked")
    public <T> T get(Context context) {
        switch (mode) {
            case 8: {
                ApiClient client = ApiClient.instance;
                if (client == null) {
                    // Reading the field again under the lock lets a caller that waited find the
                    // client another stored, not make a second.
                    synchronized (this) {
                        client = ApiClient.instance;
                        if (client == null) {
                            client = new ApiClient(AuthPreferences.Companion.getPreferences(context), AuthPreferences.Companion.getTokenRepository(context), new u_2());
                            ApiClient.instance = client;
                        }
                    }
                }
                return (T) client;
            }
            case 9:
                return (T) app.store.LocalStore.instance(context);
            default:
                // Modes without a case, such as 3 and 5, have no instance here.
                throw new IllegalStateException("No shared instance for mode " + mode);
        }
    }
}
