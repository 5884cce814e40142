/*
 * Server failure rendered either from a formatted string resource or from the raw server text.
 */
package app.api;

import android.content.Context;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ServerException extends ApiException {
    public final Object[] formatArgs;
    public final Integer statusCode;
    public final String rawMessage;

    /**
     * statusCode is passed to getString as a resource id, not used as a number. A null rawMessage
     * makes the exception message "Server error".
     */
    public ServerException(Integer statusCode, Object[] formatArgs, String rawMessage) {
        super(rawMessage == null ? "Server error" : rawMessage, null);
        this.statusCode = statusCode;
        this.formatArgs = formatArgs;
        this.rawMessage = rawMessage;
    }

    public ServerException(String rawMessage) {
        this(null, new Object[0], rawMessage);
        Intrinsics.checkNotNullParameter(rawMessage, "rawMessage");
    }

    @Override
    public final String toUserMessage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = null;
        Number number = this.statusCode;
        if (number != null && (string = context.getString(number.intValue(), Arrays.copyOf(this.formatArgs, this.formatArgs.length))) != null) {
            return string;
        }
        // Reached when statusCode is null or getString gives null. A null rawMessage then becomes
        // an empty string.
        return this.rawMessage == null ? "" : this.rawMessage;
    }
}
