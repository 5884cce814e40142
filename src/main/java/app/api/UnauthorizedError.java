/*
 * Authorization error shown as a fixed string resource, the same one UnauthorizedException uses.
 * The shared instance is created once, so its stack trace reflects class initialization.
 */
package app.api;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class UnauthorizedError extends ApiError {
    public static final UnauthorizedError instance = new UnauthorizedError("Unauthorized");

    public UnauthorizedError(String message) {
        super(message);
    }

    @Override
    public final String toUserMessage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(2131820630);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
