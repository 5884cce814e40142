package app.store;

/**
 * Drops the stored watch-progress list by removing its key, rather than writing an empty array.
 */
public final class ClearWatchProgressAction extends z2.h_2 implements G2.p_2 {
    public Object scope;

    @Override
    public final Object j(Object receiver, Object completion) {
        ClearWatchProgressAction action = (ClearWatchProgressAction) l((P.b_2) receiver, (x2.d_2) completion);
        t2.i_2 unit = t2.i_2.a;
        action.o(unit);
        return unit;
    }

    @Override
    public final x2.d_2 l(Object value, x2.d_2 continuation) {
        // Each run gets a fresh instance that carries its own scope, so concurrent runs don't
        // share state.
        ClearWatchProgressAction action = new ClearWatchProgressAction(2, continuation);
        action.scope = value;
        return action;
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.b_2.R(result);
        ((P.b_2) this.scope).d(LocalStore.watchProgressKey);
        return t2.i_2.a;
    }

    public ClearWatchProgressAction(int arity, x2.d_2 continuation) {
        super(arity, continuation);
    }
}
