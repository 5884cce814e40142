// Stand-in: kotlinx.coroutines' CoroutineExceptionHandler.Key under another name; hands on to it.
package async;

import kotlin.coroutines.CoroutineContext;

public final class UnconfinedContext {
    public static final CoroutineContext.Key INSTANCE = kotlinx.coroutines.CoroutineExceptionHandler.Key;
}
