/*
 * Wraps a lower-level exception, kept both as the Throwable cause and in the cause field. The user
 * text formats the wrapped exception's message into a resource and uses an empty string when that
 * message is null.
 */
package app.api;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import util.StringFormatter;

public final class NetworkException extends ApiException {
    public final Exception cause;

    public NetworkException(Exception exc) {
        super(StringFormatter.concat("Network error: ", exc.getMessage()), exc);
        this.cause = exc;
    }

    @Override
    public final String toUserMessage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String message = this.cause.getMessage();
        if (message == null) {
            message = "";
        }
        String string = context.getString(2131820613, message);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
