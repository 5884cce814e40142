/*
 * Error whose user text is whatever string resource id the caller passes, shown without format
 * arguments. The exception message is always "Not linked".
 */
package app.api;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class NotLinkedError extends ApiError {
    public final int resId;

    public NotLinkedError(int resId) {
        super("Not linked");
        this.resId = resId;
    }

    @Override
    public final String toUserMessage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(this.resId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
