/*
 * On construction, loads a string-to-string map into data from the private preferences file
 * kfilms_server_cache. It also keeps the key names and a one-day ttlMs. The value stored under
 * serverCache must be a JSON object. A missing value, or one that fails to read, leaves data as an
 * empty map.
 */
package app.cloud;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ServerCache {
    public static final e0.A_2 Companion = new e0.A_2(14);
    public static volatile ServerCache INSTANCE;

    public final SharedPreferences prefs;
    public final String cacheKey;
    public final String timestampKey;
    public final long ttlMs;
    public Object data;

    public final SharedPreferences getSharedPrefs() { return prefs; }

    public final long getTtlMillis() { return ttlMs; }

    public ServerCache(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("kfilms_server_cache", 0);
        this.prefs = sharedPreferences;
        this.cacheKey = "serverCache";
        this.timestampKey = "serverCacheTimestamp";
        // 86,400,000 ms = 24 × 60 × 60 × 1000, one day.
        this.ttlMs = 86400000L;
        String string = sharedPreferences.getString(this.cacheKey, null);
        // empty map until the stored JSON object is read
        Object allEntries = kotlin.collections.MapsKt.emptyMap();
        if (string != null) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                Iterator<String> keys = jsonObject.keys();
                Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
                Map map = new LinkedHashMap<>();
                for (Iterator iterator = keys; iterator.hasNext();) {
                    String key = (String) iterator.next();
                    map.put(key, jsonObject.getString(key));
                }
                // This assignment happens only after the whole loop, so an exception midway
                // discards any partial entries and leaves the empty map in place.
                allEntries = map;
            } catch (Exception ignored) {
            }
        }
        this.data = allEntries;
    }
}
