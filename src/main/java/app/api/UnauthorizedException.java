/*
 * Exception counterpart of UnauthorizedError that also accepts a cause and renders the same string
 * resource. The shared instance has a null cause and a stack trace fixed at class initialization.
 */
package app.api;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class UnauthorizedException extends ApiException {
    public static final UnauthorizedException instance = new UnauthorizedException("Unauthorized", null);

    public UnauthorizedException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public final String toUserMessage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(2131820630);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
