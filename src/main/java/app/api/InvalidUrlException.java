/*
 * Exception for a rejected URL, shown to the user as a fixed string resource with no arguments.
 * The shared instance has a null cause and a stack trace captured once at class initialization.
 */
package app.api;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class InvalidUrlException extends ApiException {
    public static final InvalidUrlException instance = new InvalidUrlException("Invalid URL", null);

    public InvalidUrlException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public final String toUserMessage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(2131820612);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
