package app.imagecache;

import providers.ProviderFactory;

import pool.ObjectPool;

public final class DefaultFactory implements ProviderFactory {
    @Override
    public final Object create() {
        // Each call returns a new pool; nothing is shared between calls.
        return new ObjectPool();
    }
}
