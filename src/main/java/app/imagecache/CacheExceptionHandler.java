/*
 * Coroutine exception handler tied to a RequestContext. It registers under
 * CoroutineExceptionHandler.Key, so a coroutine whose context holds it sends uncaught failures
 * here, and they go no further.
 */
package app.imagecache;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CacheExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final RequestContext owner;

    // Exceptions are swallowed.
    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        this.owner.getClass();
    }

    public CacheExceptionHandler(RequestContext owner) {
        // Passing the Key lets context lookups for an exception handler find this element.
        super(CoroutineExceptionHandler.Key);
        this.owner = owner;
    }
}
