// Stand-in: kotlinx.coroutines' Dispatchers (IO) under another name; hands on to it.
package async;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class Dispatcher {
    public static final CoroutineDispatcher IO = Dispatchers.getIO();
}
