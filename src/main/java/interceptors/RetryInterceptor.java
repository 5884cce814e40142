package interceptors;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request again, up to maxRetries more times, when it fails with an I/O error. A user name and password in the
 * URL (WebDAV links carry them so) go out as Basic auth, which OkHttp does not do by itself.
 */
public final class RetryInterceptor implements Interceptor {
    public final int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!request.url().username().isEmpty() && request.header("Authorization") == null) {
            request = request.newBuilder().header("Authorization", Credentials.basic(request.url().username(), request.url().password())).build();
        }
        for (int attempt = 0; ; attempt++) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                if (attempt >= maxRetries) {
                    throw e;
                }
            }
        }
    }
}
