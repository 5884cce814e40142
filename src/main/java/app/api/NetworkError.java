/*
 * Network failure described by a text. getMessage() returns that text after a "Network error: "
 * prefix, while the message field and the user text, a formatted resource, use it without the
 * prefix.
 */
package app.api;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkError extends ApiError {
    public final String message;

    public NetworkError(String message) {
        super("Network error: ".concat(message));
        this.message = message;
    }

    @Override
    public final String toUserMessage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(2131820613, this.message);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
