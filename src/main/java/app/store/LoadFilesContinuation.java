/*
 * Resumption record for LocalStore.loadSavedData: when resumed, it stores the delivered result,
 * sets the top bit of state as a resume flag, and calls loadSavedData again with itself.
 */
package app.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadFilesContinuation extends ContinuationImpl {
    public LocalStore service;
    public final LocalStore owner;
    public Object result;
    public int state;

    public LoadFilesContinuation(LocalStore localStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = localStore;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.loadSavedData(this);
    }
}
