/*
 * Converts a Firestore REST value object, whose one type key names its kind, into a plain value,
 * recursing through arrays and maps; input that is not a JSONObject gives null.
 */
package app.tls

import org.json.JSONObject

/** Firestore REST typed values to plain ones: String, Long, Double, Boolean, List, Map; timestamps stay ISO strings. */
object FirestoreValues {
    @JvmStatic
    fun decode(value: Any?): Any? {
        val v = value as? JSONObject ?: return null
        return when {
            v.has("stringValue") -> v.optString("stringValue")
            // Integers arrive as strings; text that is not a whole number in Long range gives
            // null.
            v.has("integerValue") -> v.optString("integerValue").toLongOrNull()
            v.has("doubleValue") -> v.optDouble("doubleValue")
            v.has("booleanValue") -> v.optBoolean("booleanValue")
            v.has("timestampValue") -> v.optString("timestampValue")
            // An empty array can come without a values key; that, like missing map fields, gives
            // an empty collection.
            v.has("arrayValue") -> v.optJSONObject("arrayValue")?.optJSONArray("values")
                ?.let { a -> (0 until a.length()).map { decode(a.opt(it)) } } ?: emptyList<Any?>()
            v.has("mapValue") -> v.optJSONObject("mapValue")?.optJSONObject("fields")
                ?.let { f -> f.keys().asSequence().associateWith { decode(f.opt(it)) } } ?: emptyMap<String, Any?>()
            else -> null
        }
    }
}
