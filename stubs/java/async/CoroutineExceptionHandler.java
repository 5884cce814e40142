// Stand-in: kotlinx.coroutines' CoroutineExceptionHandler with its arguments the other way round; hands on to it.
package async;

import contexts.CoroutineContextKey;
import kotlin.coroutines.CoroutineContext;

public interface CoroutineExceptionHandler extends kotlinx.coroutines.CoroutineExceptionHandler {
    void handleException(Throwable throwable, CoroutineContextKey context);

    @Override
    default void handleException(CoroutineContext context, Throwable throwable) {
        handleException(throwable, new CoroutineContextKey(context));
    }
}
