/*
 * Immutable email and password pair with value equality: equals compares both fields null-safely,
 * hashCode is the email's hash times 31 plus the password's hash, and toString prints both fields.
 */
package auth.login;

import kotlin.jvm.internal.Intrinsics;

public final class PikPakCredentials {
    public final String password;
    public final String email;

    /**
     * The first argument is the email and the second the password.
     */
    public PikPakCredentials(String str, String str2) {
        this.email = str;
        this.password = str2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PikPakCredentials)) {
            return false;
        }
        PikPakCredentials credentials = (PikPakCredentials) obj;
        return Intrinsics.areEqual(this.email, credentials.email) && Intrinsics.areEqual(this.password, credentials.password);
    }

    @Override
    public int hashCode() {
        return (this.email.hashCode() * 31) + this.password.hashCode();
    }

    public String toString() {
        return "PikPakCredentials(email=" + this.email + ", password=" + this.password + ")";
    }
}
