/*
 * Login failure for a code that does not reduce to exactly four letters or digits; describe
 * returns the localized format-error string.
 */
package auth.login;

import android.content.Context;
import com.norvatia.kfilms.tv.R;

import kotlin.jvm.internal.Intrinsics;

public final class InvalidCodeException extends AuthException {
    /**
     * One shared instance is thrown everywhere, so its stack trace is the one captured at class
     * load.
     */
    public static final InvalidCodeException invalidCodeInstance = new InvalidCodeException("Code must be 4 characters");

    @Override
    public String describe(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(R.string.login_error_invalid_format);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    public InvalidCodeException(String message) {
        super(message);
    }
}
