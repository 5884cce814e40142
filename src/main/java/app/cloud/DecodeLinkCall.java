/*
 * Coroutine body that sends a code to a decode service through the ApiClient's HTTP client and
 * returns the decoded link string, or null. It returns null when sending throws, the response has
 * b() false, the body is empty, the JSON does not parse, success is not true, or data.link is
 * missing or empty. The response is closed on both the success and failure paths.
 */
package app.cloud;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.json.JSONObject;

public final class DecodeLinkCall extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $code;
    public final ApiClient this$0;

    public DecodeLinkCall(String code, ApiClient apiClient, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$code = code;
        this.this$0 = apiClient;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs a fresh copy made by create, started with Unit.
        return ((DecodeLinkCall) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new DecodeLinkCall(this.$code, this.this$0, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        a3.p_2 httpUrlBuilder = new a3.p_2();
        httpUrlBuilder.d(null, "https://linkservice.example/api/kfilms/decode");
        a3.p_2 httpUrlBuilderNewBuilder = httpUrlBuilder.b().f();
        httpUrlBuilderNewBuilder.a("code", this.$code);
        ApiClient apiClient = this.this$0;
        httpUrlBuilderNewBuilder.a("api_key", "YOUR_API_KEY");
        a3.q_2 httpUrlBuild = httpUrlBuilderNewBuilder.b();
        a3.A_2 responseExecute;
        try {
            a3.u_2 httpClient = new a3.u_2(apiClient.httpClient);
            A.g_2 requestBuilder = new A.g_2();
            requestBuilder.i = httpUrlBuild;
            requestBuilder.f();
            responseExecute = httpClient.a(requestBuilder.d()).f();
        } catch (Exception ignored) {
            // No response exists yet on this path, so there is nothing to close before returning
            // null.
            return null;
        }
        try {
            String link = null;
            try {
                a3.B_2 responseBody = responseExecute.m;
                String bodyText = responseBody != null ? responseBody.g() : null;
                // b() must be true and the body non-empty; otherwise link stays null, and the
                // response is still closed below.
                if (responseExecute.b() && bodyText != null && bodyText.length() != 0) {
                    JSONObject jSONObject = new JSONObject(bodyText);
                    if (jSONObject.optBoolean("success")) {
                        JSONObject data = jSONObject.optJSONObject("data");
                        String optLink = data != null ? data.optString("link") : null;
                        // {"success":true,"data":{"link":"x"}} gives "x"; a missing or empty link
                        // makes optString yield "", which becomes null.
                        link = optLink != null ? optLink.length() == 0 ? null : optLink : null;
                    }
                }
            } catch (Throwable th) {
                // close the response, keeping the original failure
                a.a_2.m(responseExecute, th);
                // The rethrow reaches the outer catch, so malformed JSON returns null after the
                // close; an Error is not an Exception and propagates to the caller.
                throw th;
            }
            a.a_2.m(responseExecute, null);
            return link;
        } catch (Exception ignored) {
            return null;
        }
    }
}
