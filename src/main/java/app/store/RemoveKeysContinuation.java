/*
 * Suspending edit step that clears the stored library from a MutablePreferences: the saved files,
 * the saved groups and both remote id sets. invoke binds a fresh instance to the preferences
 * passed in and runs it at once. The body finishes without suspending and returns Unit.
 */
package app.store;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

public final class RemoveKeysContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;

    public RemoveKeysContinuation(int i, Continuation continuation) {
        super(i, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((RemoveKeysContinuation) create((MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Object obj, Continuation continuation) {
        RemoveKeysContinuation removeKeysContinuation = new RemoveKeysContinuation(2, continuation);
        removeKeysContinuation.prefs = obj;
        return removeKeysContinuation;
    }

    public final Object invokeSuspend(Object obj) {
        // A failure delivered as the resume value is rethrown before any key is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.prefs;
        mutablePreferences.remove(LocalStore.movieFilesKey);
        mutablePreferences.remove(LocalStore.tvGroupsKey);
        mutablePreferences.remove(LocalStore.remoteFileIdsKey);
        mutablePreferences.remove(LocalStore.remoteGroupIdsKey);
        return Unit.INSTANCE;
    }
}
