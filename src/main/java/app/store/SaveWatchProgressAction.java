package app.store;

import java.util.ArrayList;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Overwrites the whole stored list under one key with a JSON array built from progressList. An
 * empty list is stored as "[]".
 */
public final class SaveWatchProgressAction extends z2.h_2 implements G2.p_2 {
    public final ArrayList progressList;
    public Object scope;

    public SaveWatchProgressAction(ArrayList progressList, Continuation continuation) {
        super(2, continuation);
        this.progressList = progressList;
    }

    @Override
    public final Object j(Object receiver, Object completion) {
        SaveWatchProgressAction action = (SaveWatchProgressAction) l((MutablePreferences) receiver, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        action.o(unit);
        return unit;
    }

    @Override
    public final Continuation l(Object value, Continuation continuation) {
        SaveWatchProgressAction action = new SaveWatchProgressAction(this.progressList, continuation);
        action.scope = value;
        return action;
    }

    @Override
    public final Object o(Object result) {
        try {
            kotlin.ResultKt.throwOnFailure(result);
            MutablePreferences prefs = (MutablePreferences) this.scope;
            Iterable<WatchProgress> iterable = this.progressList;
            ArrayList list = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (WatchProgress progress : iterable) {
                // updatedAt is written with Instant.toString, an ISO-8601 text in UTC, so the
                // stored value doesn't depend on the device time zone.
                JSONObject json = new JSONObject().put("file", LibrarySerializer.toJson(progress.file)).put("positionSeconds", progress.positionSeconds).put("durationSeconds", progress.durationSeconds).put("updatedAt", progress.updatedAt.toInstant().toString());
                String posterPath = progress.posterPath;
                // posterPath is omitted rather than written as null, so readers must treat a
                // missing key as having no poster.
                if (posterPath != null) {
                    json.put("posterPath", posterPath);
                }
                H2.g_2.d(json, "apply(...)");
                list.add(json);
            }
            String value = new JSONArray(list).toString();
            prefs.getClass();
            Preferences.Key key = LocalStore.watchProgressKey;
            H2.g_2.e(key, "key");
            prefs.set(key, value);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // The original exception is rethrown unchanged, so the caller sees its real type.
            throw sneakyThrow(thrown);
        }
    }

    // Passes checked exceptions on unchanged, without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
