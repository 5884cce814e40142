package app.imagecache;

import async.CoroutineExceptionHandler;
import async.UnconfinedContext;

import contexts.CoroutineContextKey;
import contexts.CoroutineImpl;

public final class CacheExceptionHandler extends CoroutineImpl implements CoroutineExceptionHandler {
    public final RequestContext owner;

    // Exceptions are swallowed.
    @Override
    public final void handleException(Throwable throwable, CoroutineContextKey key) {
        // Only the owner is touched; nothing is logged or rethrown, so failures never reach the
        // caller.
        this.owner.getClass();
    }

    public CacheExceptionHandler(RequestContext owner) {
        super(UnconfinedContext.INSTANCE);
        this.owner = owner;
    }
}
