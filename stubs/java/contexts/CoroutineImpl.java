// Stand-in: Kotlin's AbstractCoroutineContextElement under another name; hands on to it.
package contexts;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public abstract class CoroutineImpl extends AbstractCoroutineContextElement {
    public CoroutineImpl(CoroutineContext.Key key) { super(key); }
}
