// Stand-in: minified name of kotlinx.coroutines' Dispatchers (b = IO); hands on to it.
package R2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class F_2 {
    public static final CoroutineDispatcher b = Dispatchers.getIO();
}
