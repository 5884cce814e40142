/*
 * Immutable email and password pair with value equality: equals compares both fields null-safely,
 * hashCode is the email's hash times 31 plus the password's hash, and toString prints both fields.
 */
package auth.login;

import kotlin.jvm.internal.Intrinsics;

public final class FshareCredentials {
    public final String password;
    public final String email;

    /**
     * The first argument is the email and the second the password.
     */
    public FshareCredentials(String str, String str2) {
        this.email = str;
        this.password = str2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FshareCredentials)) {
            return false;
        }
        FshareCredentials fshareCredentials = (FshareCredentials) obj;
        return Intrinsics.areEqual(this.email, fshareCredentials.email) && Intrinsics.areEqual(this.password, fshareCredentials.password);
    }

    @Override
    public int hashCode() {
        return this.email.hashCode() * 31 + this.password.hashCode();
    }

    public String toString() {
        return "FshareCredentials(email=" + this.email + ", password=" + this.password + ")";
    }
}
