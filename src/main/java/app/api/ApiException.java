/*
 * Same contract as ApiError, except the constructor also records an underlying cause, which may be
 * null.
 */
package app.api;

import android.content.Context;

public abstract class ApiException extends Exception {
    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public abstract String toUserMessage(Context context);
}
