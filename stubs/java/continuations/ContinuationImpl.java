// Stand-in: Kotlin's ContinuationImpl under another name; the same class as continuations.BaseContinuation.
package continuations;

import kotlin.coroutines.Continuation;

public abstract class ContinuationImpl extends BaseContinuation {
    public ContinuationImpl(Continuation completion) {
        super(completion);
    }
}
