/*
 * Resumption record for LocalStore.loadRemoteIds: it stores the delivered result, sets the top bit
 * of state, and re-enters loadRemoteIds with itself.
 */
package app.store;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadGroupsContinuation extends ContinuationImpl {
    public final LocalStore owner;
    public Object result;
    public int state;

    public LoadGroupsContinuation(LocalStore localStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = localStore;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.loadRemoteIds(this);
    }
}
