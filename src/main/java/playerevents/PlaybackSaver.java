/*
 * Saves the player's position and duration through LocalStore as a coroutine body written as a
 * SuspendLambda state machine. invoke makes a fresh copy bound to the given continuation and runs
 * it; label records whether the store call has already been started.
 */
package playerevents;

import app.store.LocalStore;

import com.norvatia.kfilms.tv.feature.player.PlayerActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Writes the player's position and duration (seconds) for its file to the watch-progress store. */
public final class PlaybackSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final LocalStore store;
    public final PlayerActivity activity;
    public final double position;
    public final double duration;

    public PlaybackSaver(LocalStore store, PlayerActivity activity, double position, double duration, Continuation continuation) {
        // 2 is the arity: a scope and a continuation.
        super(2, continuation);
        this.store = store;
        this.activity = activity;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each run gets a new instance, so one saver can be launched more than once with its own
        // state.
        return ((PlaybackSaver) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new PlaybackSaver(store, activity, position, duration, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Label 0 is the first entry; setting 1 before the call sends a resumption to the else
        // branch instead of saving again.
        if (label == 0) {
            ResultKt.throwOnFailure(result);
            label = 1;
            // If the store suspends, the marker goes back to the caller and invokeSuspend is
            // called again with the outcome.
            if (store.recordWatchProgress(activity.mediaFile, position, duration, activity.posterPath, this) == suspended) {
                return suspended;
            }
        } else {
            // On resumption a failed save rethrows here; a success ends with Unit.
            ResultKt.throwOnFailure(result);
        }
        return Unit.INSTANCE;
    }
}
