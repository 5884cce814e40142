/*
 * Base for login failures; describe supplies the user-facing text for a given Context.
 */
package auth.login;

import android.content.Context;

public abstract class AuthException extends Exception {
    public abstract String describe(Context context);

    public AuthException(String str) {
        super(str);
    }
}
