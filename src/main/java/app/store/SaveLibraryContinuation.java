/*
 * Suspending edit step that serializes the whole library into two JSON array strings in a
 * MutablePreferences. Files go through LibrarySerializer.toJson under movieFilesKey, and groups go
 * through an inline encoder under tvGroupsKey. invoke binds a new instance to the preferences and
 * runs it at once. The files string is set before any group is encoded, so an exception while
 * encoding a group leaves the new files string on this preferences object while the exception
 * propagates.
 */
package app.store;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.model.MediaFile;
import app.model.MediaGroup;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.reflect.KProperty;

public final class SaveLibraryContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    public final LocalStore owner;
    public final List files;
    public final List groups;

    public SaveLibraryContinuation(LocalStore localStore, List list, List list2, Continuation continuation) {
        super(2, continuation);
        this.owner = localStore;
        this.files = list;
        this.groups = list2;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((SaveLibraryContinuation) create((MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Copies the captured owner and lists into a new instance bound to the given preferences,
     * leaving this instance's prefs unchanged.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        List list = this.files;
        List list2 = this.groups;
        SaveLibraryContinuation saveLibraryContinuation = new SaveLibraryContinuation(this.owner, list, list2, continuation);
        saveLibraryContinuation.prefs = obj;
        return saveLibraryContinuation;
    }

    public final Object invokeSuspend(Object obj) {
        try {
            kotlin.ResultKt.throwOnFailure(obj);
            MutablePreferences mutablePreferences = (MutablePreferences) this.prefs;
            this.owner.getClass();
            List<MediaFile> list = this.files;
            // Presizes the output to the input's size, or to 10 when the input is not a
            // Collection.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (MediaFile json : list) {
                arrayList.add(LibrarySerializer.toJson(json));
            }
            // An empty file list still stores the string [] rather than removing the key.
            String jSONArray = new JSONArray(arrayList).toString();
            Intrinsics.checkNotNullExpressionValue(jSONArray, "toString(...)");
            mutablePreferences.getClass();
            Preferences.Key preferencesKey = LocalStore.movieFilesKey;
            Intrinsics.checkNotNullParameter(preferencesKey, "key");
            mutablePreferences.set(preferencesKey, jSONArray);
            List<MediaGroup> list2 = this.groups;
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
            for (MediaGroup groupToJson : list2) {
                KProperty[] kPropertyArr = LibrarySerializer.libraryDataStoreProperties;
                Intrinsics.checkNotNullParameter(groupToJson, "<this>");
                // name, folderPath, serverKey, addedAt and isMovie are written for every group.
                // org.json's put removes a key whose value is null, so a null serverKey leaves
                // that key out.
                JSONObject put = new JSONObject().put("name", groupToJson.name).put("folderPath", groupToJson.folderPath).put("serverKey", groupToJson.serverKey).put("addedAt", groupToJson.addedAt.toInstant().toString()).put("isMovie", groupToJson.isMovie);
                Number number = groupToJson.episodeCount;
                if (number != null) {
                    put.put("episodeCount", number.intValue());
                }
                String str = groupToJson.coverPath;
                if (str != null) {
                    put.put("coverPath", str);
                }
                String str2 = groupToJson.description;
                if (str2 != null) {
                    put.put("description", str2);
                }
                // Preloaded episodes are nested as an array of file objects in the same format as
                // the top-level files. A null list omits the key, while an empty list writes [].
                Iterable<MediaFile> iterable = groupToJson.preloadedEpisodes;
                if (iterable != null) {
                    ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (MediaFile json2 : iterable) {
                        arrayList3.add(LibrarySerializer.toJson(json2));
                    }
                    put.put("preloadedEpisodes", new JSONArray(arrayList3));
                }
                String str3 = groupToJson.backdropPath;
                if (str3 != null) {
                    put.put("backdropPath", str3);
                }
                Number number2 = groupToJson.year;
                if (number2 != null) {
                    put.put("year", number2.intValue());
                }
                Number number3 = groupToJson.rating;
                if (number3 != null) {
                    put.put("rating", number3.doubleValue());
                }
                Collection collection = groupToJson.genre;
                // As with files, an empty genre list is left out.
                if (!collection.isEmpty()) {
                    put.put("genre", new JSONArray(collection));
                }
                Number number4 = groupToJson.totalEpisodes;
                if (number4 != null) {
                    put.put("totalEpisodes", number4.intValue());
                }
                String str4 = groupToJson.searchKeyword;
                if (str4 != null) {
                    // The search keyword is stored under the key ksearch, not searchKeyword, so
                    // any reader must look it up under ksearch.
                    put.put("ksearch", str4);
                }
                Intrinsics.checkNotNullExpressionValue(put, "apply(...)");
                arrayList2.add(put);
            }
            String jSONArray2 = new JSONArray(arrayList2).toString();
            Intrinsics.checkNotNullExpressionValue(jSONArray2, "toString(...)");
            Preferences.Key preferencesKey2 = LocalStore.tvGroupsKey;
            Intrinsics.checkNotNullParameter(preferencesKey2, "key");
            mutablePreferences.set(preferencesKey2, jSONArray2);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // rethrows checked JSON errors without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
