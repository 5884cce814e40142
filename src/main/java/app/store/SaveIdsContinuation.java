/*
 * Suspending edit step that writes the remote file id set and the remote group id set into a
 * MutablePreferences, replacing whatever those two keys held. The sets are captured at
 * construction. create copies them into a new instance bound to the preferences, and invoke runs
 * that instance immediately.
 */
package app.store;

import java.util.Set;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class SaveIdsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    public final Set fileIds;
    public final Set groupIds;

    public SaveIdsContinuation(Set set, Set set2, Continuation continuation) {
        super(2, continuation);
        this.fileIds = set;
        this.groupIds = set2;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((SaveIdsContinuation) create((MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Each invocation gets its own instance, and the prefs field of this instance is left
     * untouched.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        Set set = this.fileIds;
        SaveIdsContinuation saveIdsContinuation = new SaveIdsContinuation(set, this.groupIds, continuation);
        saveIdsContinuation.prefs = obj;
        return saveIdsContinuation;
    }

    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.prefs;
        Set set = this.fileIds;
        mutablePreferences.getClass();
        Preferences.Key preferencesKey = LocalStore.remoteFileIdsKey;
        Intrinsics.checkNotNullParameter(preferencesKey, "key");
        // An empty set still writes the key, whereas RemoveKeysContinuation deletes the key.
        mutablePreferences.set(preferencesKey, set);
        Set set2 = this.groupIds;
        Preferences.Key preferencesKey2 = LocalStore.remoteGroupIdsKey;
        Intrinsics.checkNotNullParameter(preferencesKey2, "key");
        mutablePreferences.set(preferencesKey2, set2);
        return Unit.INSTANCE;
    }
}
