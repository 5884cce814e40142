// Stand-in: kotlinx.coroutines' launch under another package; hands on to coroutines.CoroutineLauncher.
package async;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class CoroutineLauncher {
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int defaultsMask) {
        return coroutines.CoroutineLauncher.launch(scope, context, start, block, defaultsMask);
    }
}
