/*
 * Removes the stored watch-progress entry from a preferences edit: the caller passes the
 * MutablePreferences as receiver, invoke makes a fresh copy bound to it through create, and
 * invokeSuspend deletes LocalStore.watchProgressKey.
 */
package app.store;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ClearWatchProgressAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // Each call works on a new instance from create, so the scope held by this instance is
        // never overwritten.
        ClearWatchProgressAction action = (ClearWatchProgressAction) create((MutablePreferences) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ClearWatchProgressAction action = new ClearWatchProgressAction(2, continuation);
        action.scope = value;
        return action;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the preferences are touched.
        kotlin.ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.scope).remove(LocalStore.watchProgressKey);
        return Unit.INSTANCE;
    }

    public ClearWatchProgressAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
