// Stand-in: the CoroutineContext a handled exception came from, as the app's handler receives it; holds the real one.
package contexts;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineContextKey {
    public final CoroutineContext context;

    public CoroutineContextKey(CoroutineContext context) { this.context = context; }
}
