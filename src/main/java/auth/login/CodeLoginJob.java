/*
 * Runs code login as a coroutine body. It normalizes the entered code and fetches the matching
 * loginCodes document from the Firestore REST API. It accepts the code only if the document has
 * fields and an idToken and, unless marked permanent, is neither used nor expired. On success it
 * saves the email in the holder UserPrefs, marks one-time codes as used, stores the id and refresh
 * tokens in AuthPreferences and returns the id token. Failures surface as the shared
 * InvalidCodeException, CodeExpiredException or NetworkException instances.
 * UserPrefs.loginWithCode creates the job and runs it on the IO dispatcher.
 */
package auth.login;

import A.g_2;


import a3.A_2;
import a3.B_2;
import a3.u_2;
import a3.w_2;
import a3.x_2;
import a3.y_2;

import util.StringFormatter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public final class CodeLoginJob extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Raw code as entered; invokeSuspend normalizes it on each run.
     */
    public final String code;
    /**
     * Must be the (AuthPreferences, UserPrefs, u_2) form of UserPrefs, because invokeSuspend casts
     * its store, holder and reader to those types.
     */
    public final UserPrefs userStore;

    public CodeLoginJob(String str, UserPrefs userPrefs, Continuation flow) {
        super(2, flow);
        this.code = str;
        this.userStore = userPrefs;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // Builds a fresh job bound to the given continuation and starts it with Unit as the resume
        // value.
        return ((CodeLoginJob) create(a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object g, Continuation c) {
        return new CodeLoginJob(code, userStore, c);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            kotlin.ResultKt.throwOnFailure(obj);
            // Uppercasing with Locale.ROOT keeps the result independent of the device locale, and
            // the loop keeps only letters and digits; for example "ab-1 2" becomes "AB12".
            String upperCase = code.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < upperCase.length(); i++) {
                char c = (char) upperCase.charAt(i);
                if (Character.isLetterOrDigit((char) c)) {
                    sb.append(c);
                }
            }
            String sb2 = sb.toString();
            Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
            UserPrefs userPrefs = userStore;
            // Exactly four characters must remain after filtering: "ab1" leaves "AB1" and fails
            // before any network call.
            if (sb2.length() != 4) {
                throw InvalidCodeException.invalidCodeInstance;
            }
            // The normalized code is the document id, so this URL serves the read, the expiry
            // delete and, with a query added, the used-flag patch.
            String docUrl = "https://firestore.googleapis.com/v1/projects/your-project-id/databases/(default)/documents/loginCodes/"
                    .concat(sb2);
            u_2 okHttpClient = (u_2) userPrefs.reader;
            A_2 response;
            try {
                g_2 requestBuilder = new g_2();
                requestBuilder.j(docUrl);
                // Any exception while building or sending the request is reported as
                // NetworkException.
                response = okHttpClient.a(requestBuilder.d()).f();
            } catch (Exception err) {
                throw NetworkException.networkErrorInstance;
            }
            Integer statusCode;
            String str;
            try {
                // Status and body are read first. a.a_2.m then gets the response and the failure,
                // or null on success. An Exception from either step becomes NetworkException,
                // while an Error passes through.
                statusCode = new Integer(response.j);
                B_2 body = response.m;
                // A missing body counts as empty text, which fails JSON parsing below and ends as
                // CodeExpiredException.
                str = body != null ? body.g() : "";
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    try {
                        a.a_2.m(response, th);
                        throw th2;
                    } catch (Exception err2) {
                        throw NetworkException.networkErrorInstance;
                    }
                }
            }
            try {
                a.a_2.m(response, null);
            } catch (Exception err) {
                throw NetworkException.networkErrorInstance;
            }

            // A 404 means no document exists for this code.
            if (statusCode.intValue() == 404) {
                throw CodeExpiredException.codeExpiredInstance;
            }
            JSONObject fields;
            // Only a 200 whose body parses and holds a "fields" object goes on. Any other status,
            // such as 500, or bad JSON is reported as an expired code, not a network error.
            if (statusCode.intValue() == 200) {
                try {
                    fields = new JSONObject(str).optJSONObject("fields");
                } catch (Exception err) {
                    fields = null;
                }
            } else {
                fields = null;
            }
            if (fields == null) {
                throw CodeExpiredException.codeExpiredInstance;
            }
            JSONObject opt = fields.optJSONObject("permanent");
            boolean permanent;
            // Firestore wraps each value in a typed object, so flags are read from booleanValue;
            // an absent field counts as false.
            if (opt != null) {
                permanent = opt.optBoolean("booleanValue");
            } else {
                permanent = false;
            }
            // Permanent codes skip the used and expiry checks and are not marked as used further
            // down.
            if (!permanent) {
                opt = fields.optJSONObject("used");
                if (opt != null ? opt.optBoolean("booleanValue") : false) {
                    throw CodeExpiredException.codeExpiredInstance;
                }
                JSONObject expiresAt = fields.optJSONObject("expiresAt");
                String timestampValue;
                if (expiresAt != null) {
                    timestampValue = expiresAt.optString("timestampValue");
                } else {
                    timestampValue = null;
                }
                // A missing or empty timestamp means the code has no expiry.
                if (timestampValue != null && timestampValue.length() != 0) {
                    Date valueOf = null;
                    try {
                        // An unparsable timestamp leaves valueOf null, so the code is treated as
                        // unexpired.
                        valueOf = Date.from(Instant.parse(timestampValue));
                    } catch (Exception unused) {
                    }
                    // An expired code is deleted before it is rejected
                    if (valueOf != null && new Date().after(valueOf)) {
                        // The delete is best effort; any failure is swallowed and the caller still
                        // gets CodeExpiredException.
                        try {
                            g_2 requestBuilder = new g_2();
                            requestBuilder.j(docUrl);
                            requestBuilder.h("DELETE", b3.b_2.d);
                            okHttpClient.a(requestBuilder.d()).f().close();
                        } catch (Exception err3) {
                        }
                        throw CodeExpiredException.codeExpiredInstance;
                    }
                }
            }
            JSONObject opt2 = fields.optJSONObject("idToken");
            String stringValue;
            if (opt2 != null) {
                stringValue = opt2.optString("stringValue");
            } else {
                stringValue = null;
            }
            // Without a non-empty idToken there is nothing to sign in with, so the code is
            // rejected as expired.
            if (stringValue == null || stringValue.length() == 0) {
                throw CodeExpiredException.codeExpiredInstance;
            }
            JSONObject opt3 = fields.optJSONObject("email");
            // The holder must be the SharedPreferences form of UserPrefs. A null or empty email
            // leaves the stored email unchanged, and the null name argument leaves the stored name
            // unchanged.
            String stringValue2 = opt3 != null ? opt3.optString("stringValue") : null;
            ((UserPrefs) userPrefs.holder).saveUser(stringValue2, null);
            // A one-time code is marked as used
            if (!permanent) {
                // The update mask limits the patch to the used field, so the document's other
                // fields stay as they are.
                String patchUrl = StringFormatter.appendQuery(
                        "https://firestore.googleapis.com/v1/projects/your-project-id/databases/(default)/documents/loginCodes/"
                                .concat(sb2), "?updateMask.fieldPaths=used");
                String patchBody = new JSONObject().put("fields", new JSONObject().put("used", new JSONObject().put("booleanValue", true))).toString();
                Intrinsics.checkNotNullExpressionValue(patchBody, "toString(...)");
                x_2 requestBody = a3.b_2.c(patchBody, y_2.h("application/json"));
                g_2 requestBuilder = new g_2();
                requestBuilder.j(patchUrl);
                requestBuilder.h("PATCH", requestBody);
                w_2 request = requestBuilder.d();
                try {
                    // A failure to mark the code is ignored, and sign-in still completes.
                    okHttpClient.a(request).f().close();
                } catch (Exception err4) {
                }
            }
            AuthPreferences prefs = (AuthPreferences) userPrefs.store;
            Intrinsics.checkNotNullParameter(stringValue, "token");
            // putString takes the value first and the key second.
            prefs.putString(stringValue, "authToken");
            JSONObject jsonObject = fields.optJSONObject("refreshToken");
            String refreshToken = null;
            if (jsonObject != null) {
                refreshToken = jsonObject.optString("stringValue");
            }
            // The refresh token is stored only when present and non-empty; otherwise any
            // previously stored refresh token stays.
            if (refreshToken != null && refreshToken.length() != 0) {
                Intrinsics.checkNotNullParameter(refreshToken, "token");
                prefs.putString(refreshToken, "authRefreshToken");
            }
            // The id token becomes the coroutine's result, handed back through loginWithCode.
            return stringValue;
        } catch (Throwable thrown) {
            // Every throwable, including the checked AuthException subclasses, is rethrown
            // unchanged so it reaches the awaiting caller.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked and the original throwable is
        // thrown; the RuntimeException return type only lets callers write throw sneakyThrow(x).
        throw (T) thrown;
    }

}
