/*
 * Input-validation error whose user message is one fixed string resource, whatever the exception
 * message says. The shared instance is built once at class initialization, so its stack trace
 * points there and not at the throw site.
 */
package app.api;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class InvalidInputError extends ApiError {
    public static final InvalidInputError instance = new InvalidInputError("Invalid input");

    public InvalidInputError(String message) {
        super(message);
    }

    @Override
    public final String toUserMessage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(2131820605);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
