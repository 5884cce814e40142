/*
 * Trades the stored refresh token for a new id token at the Google secure token endpoint. It reads
 * authRefreshToken from the repository's AuthPreferences and posts a refresh_token grant. On
 * success it writes the new authToken and, if one is returned, the new authRefreshToken, then
 * returns the id token. Every failure returns null and leaves the stored tokens unchanged.
 */
package auth.login;

import A.g_2;


import a3.A_2;
import a3.B_2;
import a3.l_2;
import a3.w_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import org.json.JSONObject;

public final class TokenRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TokenRepository repository;

    public TokenRefreshJob(TokenRepository tokenRepository, Continuation flow) {
        super(2, flow);
        this.repository = tokenRepository;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        return ((TokenRefreshJob) create(a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object f, Continuation c) {
        return new TokenRefreshJob(repository, c);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        TokenRepository r = repository;
        AuthPreferences h = r.prefs;

        String authRefreshToken = h.getString("authRefreshToken");
        // With no stored refresh token there is nothing to refresh, and no request is sent.
        if (authRefreshToken == null) {
            return null;
        }
        // Names and values sit in parallel lists paired by index, so each name must be added
        // together with its value.
        ArrayList encodedNames = new ArrayList();
        ArrayList encodedValues = new ArrayList();
        encodedNames.add(a3.b_2.b("grant_type", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
        encodedValues.add(a3.b_2.b("refresh_token", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
        encodedNames.add(a3.b_2.b("refresh_token", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
        encodedValues.add(a3.b_2.b(authRefreshToken, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
        l_2 requestBody = new l_2(encodedNames, encodedValues);

        g_2 requestBuilder = new g_2();
        requestBuilder.j("https://securetoken.googleapis.com/v1/token?key=YOUR_API_KEY");
        requestBuilder.h("POST", requestBody);
        w_2 request = requestBuilder.d();
        A_2 response;
        try {
            // A send failure returns null instead of throwing, so callers see the same result as a
            // rejected refresh.
            response = r.client.a(request).f();
        } catch (Exception err) {
            return null;
        }

        // Stays null when the call failed or had no body
        JSONObject json;
        try {
            if (!response.b()) {
                json = null;
            } else {
                B_2 body = response.m;
                // A body that is not JSON throws here; once a.a_2.m has the response and the
                // error, an Exception ends the job with null.
                json = body == null ? null : new JSONObject(body.g());
            }
        } catch (Throwable var14) {
            try {
                throw var14;
            } catch (Throwable var13) {
                try {
                    a.a_2.m(response, var14);
                    throw var13;
                } catch (Exception err) {
                    return null;
                }
            }
        }
        try {
            a.a_2.m(response, null);
        } catch (Exception err) {
            return null;
        }
        if (json == null) {
            return null;
        }

        // optString gives an empty string for a missing key, which counts as no token.
        String optString = json.optString("id_token");
        if (optString.length() == 0) {
            optString = null;
        }

        if (optString == null) {
            return null;
        }

        // The id token is saved before the refresh token is read, so a response without
        // refresh_token keeps the old one.
        h.putString(optString, "authToken");

        String optRefreshToken = json.optString("refresh_token");
        if (optRefreshToken.length() == 0) {
            optRefreshToken = null;
        }

        if (optRefreshToken != null) {
            h.putString(optRefreshToken, "authRefreshToken");
        }

        return optString;
    }
}
