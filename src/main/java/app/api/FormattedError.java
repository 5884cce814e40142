/*
 * Error holding a string resource id and its format arguments. The exception message is always
 * "Error", so the readable text comes only from toUserMessage.
 */
package app.api;

import android.content.Context;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class FormattedError extends ApiError {
    public final Object[] formatArgs;
    public final int resId;

    public FormattedError(int resId, Object... formatArgs) {
        super("Error");
        this.resId = resId;
        this.formatArgs = formatArgs;
    }

    @Override
    public final String toUserMessage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object[] args = this.formatArgs;
        // A copy of the arguments fills the resource's placeholders.
        String string = context.getString(this.resId, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }
}
