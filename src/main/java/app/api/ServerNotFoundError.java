/*
 * Server-not-found error shown as one fixed string resource. The shared instance's stack trace is
 * captured once at class initialization rather than where it is thrown.
 */
package app.api;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ServerNotFoundError extends ApiError {
    public static final ServerNotFoundError instance = new ServerNotFoundError("Server not found");

    public ServerNotFoundError(String message) {
        super(message);
    }

    @Override
    public final String toUserMessage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(2131820628);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
