/*
 * Decodes the payload of a three-part, dot-separated token to check its exp claim and read its
 * user id. It also lazily creates the shared AuthPreferences, TokenRepository and two UserPrefs
 * instances. Each getter reads the static field, then re-reads it and creates the instance inside
 * a block synchronized on this TokenUtils object. AuthPreferences is built from the application
 * context, and the other getters get their preferences through
 * AuthPreferences.Companion.getPreferences.
 */
package auth.login;

import a3.u_2;

import android.content.Context;
import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.json.JSONObject;

/**
 * Centralizes JWT decoding, token checks, and
 * lazy access to auth-related singletons.
 */
public final class TokenUtils {

    /**
     * Counts a token as expired 60 seconds early: with exp 1000 and the clock at 940 seconds, 940
     * >= 1000 - 60 holds and the result is true. A token that cannot be decoded or has no exp also
     * counts as expired.
     */
    public static boolean isExpired(String str) {
        JSONObject payload = decodePayload(str);
        Double optDouble = null;
        if (payload != null && payload.has("exp")) {
            optDouble = Double.valueOf(payload.optDouble("exp"));
        }
        return optDouble == null || System.currentTimeMillis() / 1000.0 >= optDouble.doubleValue() - 60.0d;
    }

    public static JSONObject decodePayload(String token) {
        List parts = kotlin.text.StringsKt.split(token, new String[]{"."}, false, 0);
        // Anything other than exactly three parts, such as a token with no dots, cannot be
        // decoded.
        if (parts.size() != 3) {
            return null;
        }

        try {
            String str = (String) parts.get(1);

            // Base64 padding is restored first; a 10-character payload gets two "=" to reach 12.
            while (str.length() % 4 != 0) {
                str = str + "=";
            }

            byte[] decode = Base64.decode(str, 10);
            Intrinsics.checkNotNull(decode);
            return new JSONObject(new String(decode, kotlin.text.Charsets.UTF_8));
        } catch (Exception unused) {
            return null;
        }
    }

    public static String getUserId(String token) {
        String optString;
        JSONObject decodePayload = decodePayload(token);
        if (decodePayload == null) {
            return null;
        }
        // user_id takes precedence and sub is the fallback; an empty value counts as missing, so a
        // payload with neither gives null.
        String optString2 = decodePayload.optString("user_id");
        if (optString2.length() == 0) {
            optString2 = null;
        }
        if (optString2 != null) {
            return optString2;
        }
        String optString3 = decodePayload.optString("sub");
        if (optString3.length() != 0) {
            optString = optString3;
        } else {
            optString = null;
        }
        return optString;
    }

    public UserPrefs getAuthStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Creates the login-state form, whose flow starts from hasValidToken at creation time.
        UserPrefs userPrefs = UserPrefs.sharedInstance;
        if (userPrefs == null) {
            synchronized (this) {
                userPrefs = UserPrefs.sharedInstance;
                if (userPrefs == null) {
                    UserPrefs userPrefs2 = new UserPrefs(AuthPreferences.Companion.getPreferences(context));
                    UserPrefs.sharedInstance = userPrefs2;
                    userPrefs = userPrefs2;
                }
            }
        }
        return userPrefs;
    }

    public TokenRepository getTokenRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        TokenRepository tokenRepository = TokenRepository.instance;
        if (tokenRepository == null) {
            synchronized (this) {
                tokenRepository = TokenRepository.instance;
                if (tokenRepository == null) {
                    // A new u_2 is created together with the repository and passed into it.
                    tokenRepository = new TokenRepository(AuthPreferences.Companion.getPreferences(context), new u_2());
                    TokenRepository.instance = tokenRepository;
                }
            }
        }
        return tokenRepository;
    }

    public AuthPreferences getPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AuthPreferences authPreferences = AuthPreferences.instance;
        if (authPreferences == null) {
            synchronized (this) {
                authPreferences = AuthPreferences.instance;
                if (authPreferences == null) {
                    // The application context is kept rather than the passed one, so the singleton
                    // does not hold on to an Activity.
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    AuthPreferences authPreferences2 = new AuthPreferences(applicationContext);
                    AuthPreferences.instance = authPreferences2;
                    authPreferences = authPreferences2;
                }
            }
        }
        return authPreferences;
    }

    public UserPrefs getInstance(Context context) {
        // Returns the same instance as getAuthStore.
        return getAuthStore(context);
    }

    public AuthPreferences fromContext(Context context) {
        // Returns the same instance as getPreferences.
        return getPreferences(context);
    }

    public UserPrefs getSessionStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        UserPrefs userPrefs = UserPrefs.instanceWithApp;
        if (userPrefs == null) {
            synchronized (this) {
                userPrefs = UserPrefs.instanceWithApp;
                if (userPrefs == null) {
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    AuthPreferences preferences = AuthPreferences.Companion.getPreferences(context);
                    // Builds the SharedPreferences form that saveUser writes to, which
                    // CodeLoginJob needs as its holder.
                    UserPrefs userPrefs2 = new UserPrefs(applicationContext, preferences);
                    UserPrefs.instanceWithApp = userPrefs2;
                    userPrefs = userPrefs2;
                }
            }
        }
        return userPrefs;
    }

}
