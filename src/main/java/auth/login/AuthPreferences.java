/*
 * Keeps login tokens, a per-device id and the linked services' accounts in one private
 * SharedPreferences file, reading and writing plain strings. The service accounts and the PikPak
 * session are stored as small JSON objects, which the parse helpers turn back into credential
 * objects or null. Every write goes through putString, so the value-then-key order holds for all
 * the aliases.
 */
package auth.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Synchronous key/value store for the auth tokens and the linked services' credentials and
 * sessions. Writes take the value first and the key second.
 */
public final class AuthPreferences {
    public static volatile AuthPreferences instance;
    public static final TokenUtils Companion = new TokenUtils();
    public final SharedPreferences prefs;

    public AuthPreferences(Context context) {
        // The file is opened once per instance in private mode, so only this app reads these
        // entries.
        this.prefs = context.getSharedPreferences("kfilms_auth", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String value, String key) {
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getString right after sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * These names all reach the same getString or putString and store nothing apart.
     */
    public String get(String key) { return getString(key); }
    public void save(String value, String key) { putString(value, key); }
    public void saveSuggestion(String value, String key) { putString(value, key); }
    public void put(String value, String key) { putString(value, key); }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /** Id this device registers under for sync; made once and kept across logins. */
    public String currentToken() {
        String id = getString("deviceId");
        if (id == null) {
            // The first call stores a random UUID; later calls, even after a logout, return that
            // same value until the deviceId key is removed.
            id = UUID.randomUUID().toString();
            putString(id, "deviceId");
        }
        return id;
    }

    public PikPakSession pikpakSession() {
        JSONObject json = parse(getString("pikpakSession"));
        // A missing or unreadable session, or one without accessToken, yields "" and so no
        // session.
        String token = json != null ? json.optString("accessToken") : "";
        return token.length() == 0 ? null : new PikPakSession(token);
    }

    public void savePikpakSession(PikPakSession session) {
        // JSONObject.quote escapes the token, so quotes or backslashes in it keep the stored JSON
        // readable by pikpakSession.
        putString("{\"accessToken\":" + JSONObject.quote(session.accessToken) + "}", "pikpakSession");
    }

    public static FshareCredentials parseFshare(String raw) {
        JSONObject json = parse(raw);
        // An account needs a non-empty email; a missing password becomes "".
        return json == null || json.optString("email").length() == 0 ? null : new FshareCredentials(json.optString("email"), json.optString("password"));
    }

    public static PikPakCredentials parsePikPak(String raw) {
        JSONObject json = parse(raw);
        return json == null || json.optString("email").length() == 0 ? null : new PikPakCredentials(json.optString("email"), json.optString("password"));
    }

    public static WebdavCredentials parseWebdav(String raw) {
        JSONObject json = parse(raw);
        // For WebDAV the server URL is the required field; user name and password may be "".
        return json == null || json.optString("serverUrl").length() == 0 ? null : new WebdavCredentials(json.optString("serverUrl"), json.optString("username"), json.optString("password"));
    }

    public static FshareCredentials fshareCredentials(String raw) { return parseFshare(raw); }
    public static PikPakCredentials pikpakCredentials(String raw) { return parsePikPak(raw); }
    public static WebdavCredentials webdavCredentials(String raw) { return parseWebdav(raw); }

    /**
     * Null or malformed JSON both give null, so callers see one no-account case.
     */
    private static JSONObject parse(String raw) {
        try {
            return raw == null ? null : new JSONObject(raw);
        } catch (Exception e) {
            return null;
        }
    }
}
