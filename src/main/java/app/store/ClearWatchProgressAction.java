package app.store;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Drops the stored watch-progress list by removing its key, rather than writing an empty array.
 */
public final class ClearWatchProgressAction extends z2.h_2 implements G2.p_2 {
    public Object scope;

    @Override
    public final Object j(Object receiver, Object completion) {
        ClearWatchProgressAction action = (ClearWatchProgressAction) l((MutablePreferences) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        action.o(unit);
        return unit;
    }

    @Override
    public final Continuation l(Object value, Continuation continuation) {
        // Each run gets a fresh instance that carries its own scope, so concurrent runs don't
        // share state.
        ClearWatchProgressAction action = new ClearWatchProgressAction(2, continuation);
        action.scope = value;
        return action;
    }

    @Override
    public final Object o(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.scope).remove(LocalStore.watchProgressKey);
        return Unit.INSTANCE;
    }

    public ClearWatchProgressAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
