/*
 * Converts single media files between MediaFile objects and JSON objects, and hands out the
 * library's preferences DataStore for a Context. toJson always writes the six core fields and adds
 * optional ones only when they are set. fromJson treats absent or empty values as null or an empty
 * list. A record written by toJson therefore reads back with the same values, apart from empty
 * strings: these come back as null, or as a rejected record when the empty field is name or path.
 */
package app.store;

import android.content.Context;

import files.FileSystem;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.EmptyList;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import kotlin.properties.ReadOnlyProperty;
import factories.DataStoreDelegates;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import app.model.MediaCategory;
import app.model.MediaFile;
import app.model.MediaFormat;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KProperty;

public abstract class LibrarySerializer {
    public static final KProperty[] libraryDataStoreProperties;
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> libraryDataStore$delegate;

    static {
        // The property reference is the KProperty the delegate resolves against; it sits in a
        // one-element array that getLibraryDataStore reads on every call.
        PropertyReference1Impl propertyReference1Impl = new PropertyReference1Impl(LibrarySerializer.class, "libraryDataStore", "getLibraryDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        libraryDataStoreProperties = new KProperty[]{propertyReference1Impl};
        libraryDataStore$delegate = DataStoreDelegates.preferencesDataStore("kfilms_library");
    }

    /**
     * Every Context goes through the one delegate created in the static block.
     */
    public static final DataStore<Preferences> getLibraryDataStore(Context context) {
        KProperty kProperty = libraryDataStoreProperties[0];
        return libraryDataStore$delegate.getValue(context, kProperty);
    }

    /**
     * Returns null when name or path is missing or empty, or when the format name does not parse,
     * so callers must skip null entries. optString yields an empty string for a missing key, which
     * is why the emptiness checks also cover absence.
     */
    public static final MediaFile fromJson(JSONObject jSONObject) {
        String name = jSONObject.optString("name");
        if (name.length() == 0) {
            return null;
        }
        String path = jSONObject.optString("path");
        if (path.length() == 0) {
            return null;
        }
        FileSystem fileSystem = MediaFormat.Companion;
        String formatName = jSONObject.optString("format");
        Intrinsics.checkNotNullExpressionValue(formatName, "optString(...)");
        fileSystem.getClass();
        MediaFormat mediaFormat = FileSystem.parseFormat(formatName);
        if (mediaFormat == null) {
            return null;
        }
        long optLong = jSONObject.optLong("size", 0L);
        String categoryName = jSONObject.optString("category");
        MediaCategory.Companion.getClass();
        // Only the exact string tvSeries selects TV_SERIES; a missing or differently spelled
        // category falls back to MOVIE.
        MediaCategory mediaCategory = Intrinsics.areEqual(categoryName, "tvSeries") ? MediaCategory.TV_SERIES : MediaCategory.MOVIE;
        String addedAt = jSONObject.optString("addedAt");
        // A missing addedAt reaches parseInstant as null, which substitutes the current time.
        Date date = parseInstant(addedAt.length() == 0 ? null : addedAt);
        String serverKey = jSONObject.optString("serverKey");
        String serverKeyOrNull = serverKey.length() == 0 ? null : serverKey;
        String coverPath = jSONObject.optString("coverPath");
        String coverPathOrNull = coverPath.length() == 0 ? null : coverPath;
        String title = jSONObject.optString("title");
        String titleOrNull = title.length() == 0 ? null : title;
        String backdropPath = jSONObject.optString("backdropPath");
        String backdropPathOrNull = backdropPath.length() == 0 ? null : backdropPath;
        Integer year;
        // has is checked first so an absent year stays null instead of becoming optInt's default
        // of 0. A present but non-numeric value still gives 0, and the same case gives NaN for
        // rating.
        if (jSONObject.has("year")) {
            year = jSONObject.optInt("year");
        } else {
            year = null;
        }
        Double rating;
        if (jSONObject.has("rating")) {
            rating = jSONObject.optDouble("rating");
        } else {
            rating = null;
        }
        JSONArray genreArray = jSONObject.optJSONArray("genre");
        List genre;
        if (genreArray != null) {
            // Visits indices 0 to length - 1 and drops empty entries; for example ["Drama", "",
            // "Crime"] becomes [Drama, Crime]. A missing array gives the shared empty list.
            IntRange intRange = RangesKt.until(0, genreArray.length());
            ArrayList genreList = new ArrayList();
            Iterator iterator = intRange.iterator();
            while (iterator.hasNext()) {
                String item = genreArray.optString(((IntIterator) iterator).nextInt());
                if (item.length() == 0) {
                    item = null;
                }
                if (item != null) {
                    genreList.add(item);
                }
            }
            genre = genreList;
        } else {
            genre = EmptyList.INSTANCE;
        }
        String description = jSONObject.optString("description");
        String descriptionOrNull = description.length() == 0 ? null : description;
        return new MediaFile(name, path, optLong, mediaFormat, mediaCategory, date, serverKeyOrNull, coverPathOrNull, titleOrNull, backdropPathOrNull, year, rating, genre, descriptionOrNull);
    }

    /**
     * Parses ISO-8601 instant text, the form toJson writes with Instant.toString. Null or any
     * parse failure yields the current time instead of an exception.
     */
    public static final Date parseInstant(String str) {
        if (str == null) {
            return new Date();
        }
        try {
            return Date.from(Instant.parse(str));
        } catch (Exception unused) {
            return new Date();
        }
    }

    public static final JSONObject toJson(MediaFile mediaFile) throws JSONException {
        Intrinsics.checkNotNullParameter(mediaFile, "<this>");
        JSONObject put = new JSONObject().put("name", mediaFile.name).put("path", mediaFile.path).put("size", mediaFile.size).put("format", mediaFile.format.name()).put("category", mediaFile.category == MediaCategory.TV_SERIES ? "tvSeries" : "movie").put("addedAt", mediaFile.addedAt.toInstant().toString());
        String str = mediaFile.serverKey;
        if (str != null) {
            put.put("serverKey", str);
        }
        String str2 = mediaFile.coverPath;
        if (str2 != null) {
            put.put("coverPath", str2);
        }
        String str3 = mediaFile.title;
        if (str3 != null) {
            put.put("title", str3);
        }
        String str4 = mediaFile.backdropPath;
        if (str4 != null) {
            put.put("backdropPath", str4);
        }
        Number number = mediaFile.year;
        if (number != null) {
            put.put("year", number.intValue());
        }
        Number number2 = mediaFile.rating;
        if (number2 != null) {
            put.put("rating", number2.doubleValue());
        }
        Collection collection = mediaFile.genre;
        // An empty genre list is omitted; fromJson reads the missing key back as an empty list.
        if (!collection.isEmpty()) {
            put.put("genre", new JSONArray(collection));
        }
        String str5 = mediaFile.description;
        if (str5 != null) {
            put.put("description", str5);
        }
        Intrinsics.checkNotNullExpressionValue(put, "apply(...)");
        return put;
    }
}
