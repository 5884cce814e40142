/*
 * Writes the whole watch-progress list into preferences as one JSON array string under
 * LocalStore.watchProgressKey, replacing whatever was stored there. The list is fixed at
 * construction and carried into each copy made by create. invoke binds the MutablePreferences
 * receiver to that copy and runs invokeSuspend at once. An empty list stores "[]".
 */
package app.store;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SaveWatchProgressAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList progressList;
    public Object scope;

    public SaveWatchProgressAction(ArrayList progressList, Continuation continuation) {
        super(2, continuation);
        this.progressList = progressList;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        SaveWatchProgressAction action = (SaveWatchProgressAction) create((MutablePreferences) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SaveWatchProgressAction action = new SaveWatchProgressAction(this.progressList, continuation);
        action.scope = value;
        return action;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            kotlin.ResultKt.throwOnFailure(result);
            MutablePreferences prefs = (MutablePreferences) this.scope;
            Iterable<WatchProgress> iterable = this.progressList;
            // The list is an ArrayList, so collectionSizeOrDefault returns its actual size and the
            // default of 10 is not used.
            ArrayList list = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (WatchProgress progress : iterable) {
                // Each entry becomes an object holding the serialized file, both second counts,
                // and updatedAt as the ISO-8601 UTC text of its Instant.
                JSONObject json = new JSONObject().put("file", LibrarySerializer.toJson(progress.file)).put("positionSeconds", progress.positionSeconds).put("durationSeconds", progress.durationSeconds).put("updatedAt", progress.updatedAt.toInstant().toString());
                String posterPath = progress.posterPath;
                // A null posterPath leaves no key in the object rather than storing a JSON null.
                if (posterPath != null) {
                    json.put("posterPath", posterPath);
                }
                Intrinsics.checkNotNullExpressionValue(json, "apply(...)");
                list.add(json);
            }
            String value = new JSONArray(list).toString();
            prefs.getClass();
            Preferences.Key key = LocalStore.watchProgressKey;
            Intrinsics.checkNotNullParameter(key, "key");
            prefs.set(key, value);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any failure, including a JSON error, reaches the caller unchanged, and set is never
            // reached, so no new value is written.
            throw sneakyThrow(thrown);
        }
    }

    // Passes checked exceptions on unchanged, without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
