/*
 * Login failure for a code that is unknown, used, expired or unusable; describe returns the
 * localized expired-code string.
 */
package auth.login;

import android.content.Context;
import com.norvatia.kfilms.tv.R;

import kotlin.jvm.internal.Intrinsics;

public final class CodeExpiredException extends AuthException {
    /**
     * One shared instance is thrown everywhere, so its stack trace is the one captured at class
     * load.
     */
    public static final CodeExpiredException codeExpiredInstance = new CodeExpiredException("Code invalid, used, or expired");

    @Override
    public String describe(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(R.string.login_error_expired);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    public CodeExpiredException(String message) {
        super(message);
    }
}
