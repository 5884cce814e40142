/*
 * Checked exception base whose subclasses render a localized message from a Context.
 */
package app.api;

import android.content.Context;

public abstract class ApiError extends Exception {
    public ApiError(String message) {
        super(message);
    }

    public abstract String toUserMessage(Context context);
}
