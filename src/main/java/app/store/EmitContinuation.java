/*
 * Resumption state for ValueCollector.emit: it keeps the last result and the state-machine label,
 * and when resumed it calls emit again with itself as continuation so the call can pick up from
 * that label.
 */
package app.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.flow.ValueCollector;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ValueCollector owner;

    public EmitContinuation(ValueCollector owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
