package auth.login;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import a3.u_2;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Depending on the constructor, holds the user's email and name
 * preferences, the signed-in state, or the auth store, user store
 * and HTTP client used for code login.
 */
public final class UserPrefs {
    public static volatile UserPrefs instanceWithPrefs;
    public final Object store;
    public final Object holder;
    public final Object reader;

    public static volatile UserPrefs sharedInstance;
    public static final TokenUtils lockForStore = new TokenUtils();
    public static volatile UserPrefs instanceWithApp;
    public static final TokenUtils lockForEntry = new TokenUtils();
    public static final TokenUtils lockForCredentials = new TokenUtils();
    // PairingActivity's names for the code-login instance and its lock.
    public static volatile UserPrefs instance;
    public static final TokenUtils lock = lockForEntry;
    // The login-flag instance (TokenUtils.getAuthStore) as Settings, Search, Home and Add media fetch it.
    public static final TokenUtils Companion = lockForStore;
    // The login-flag form's read-only flag under Add media's name.
    public StateFlow getState() {
        return (StateFlow) this.reader;
    }

    public static UserPrefs instanceFor(Context context) {
        return lockForStore.getAuthStore(context);
    }

    public UserPrefs(AuthPreferences a, UserPrefs b, u_2 c) {
        this.store = a;
        this.holder = b;
        this.reader = c;
    }

    public UserPrefs(Context context, AuthPreferences preferences) {

        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(
                "kfilms_user",
                Context.MODE_PRIVATE
        );
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.store = sharedPreferences;
        this.holder = "kfilms_user_email";
        this.reader = "kfilms_user_name";
    }

    public UserPrefs(AuthPreferences a2) {
        this.store = a2;
        Boolean bool = hasValidToken();
        this.holder = StateFlowKt.MutableStateFlow(bool);

        this.reader = FlowKt.asStateFlow((MutableStateFlow) this.holder);
    }

    public void saveUser(String a, String b) {
        SharedPreferences.Editor edit = ((SharedPreferences) this.store).edit();
        if (a != null && a.length() != 0) {
            edit.putString((String) this.holder, a);
        }
        if (b != null && b.length() != 0) {
            edit.putString((String) this.reader, b);
        }

        edit.apply();
    }

    /** Code login (CodeLoginJob) on the IO dispatcher; only for the (AuthPreferences, UserPrefs, client) form. */
    public Object loginWithCode(String code, Continuation<? super String> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new CodeLoginJob(code, this, null), continuation);
    }

    public boolean hasValidToken() {
        AuthPreferences preferences = (AuthPreferences) this.store;
        String str = preferences.getString("authToken");
        if (str == null) {
            return false;
        }
        return preferences.getString("authRefreshToken") != null ? true : !TokenUtils.isExpired(str);
    }
}
