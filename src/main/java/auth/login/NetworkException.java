/*
 * Login failure for a request that could not be sent or a response that could not be read;
 * describe returns the localized network-error string.
 */
package auth.login;

import android.content.Context;
import com.norvatia.kfilms.tv.R;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkException extends AuthException {
    /**
     * Thrown as this single instance, whose stack trace dates from class load.
     */
    public static final NetworkException networkErrorInstance = new NetworkException("Network error, try again");

    @Override
    public String describe(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(R.string.login_error_network);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    public NetworkException(String message) {
        super(message);
    }
}
