/*
 * Supplies a new OkHttpClient with default settings on each create call.
 */
package app.imagecache;

import providers.ProviderFactory;

import okhttp3.OkHttpClient;

public final class DefaultFactory implements ProviderFactory {
    @Override
    public final Object create() {
        return new OkHttpClient();
    }
}
