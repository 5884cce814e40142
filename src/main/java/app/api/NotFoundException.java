/*
 * Not-found exception shown to the user as one fixed string resource. The shared instance has no
 * cause, and its stack trace is recorded once when the class initializes.
 */
package app.api;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class NotFoundException extends ApiException {
    public static final NotFoundException instance = new NotFoundException("Not found", null);

    public NotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public final String toUserMessage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(2131820615);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
