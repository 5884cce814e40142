/*
 * Value holder around one string; equals, hashCode and toString all depend only on accessToken.
 */
package auth.login;

import util.StringFormatter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Access token of a PikPak session.
 */
public final class PikPakSession {
    public final String accessToken;

    public PikPakSession(String str) {
        this.accessToken = str;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PikPakSession)) {
            return false;
        }
        // areEqual also treats two null tokens as equal.
        return Intrinsics.areEqual(this.accessToken, ((PikPakSession) obj).accessToken);
    }

    @Override
    public int hashCode() {
        // Delegates to the token's hash so that equal sessions hash alike.
        return this.accessToken.hashCode();
    }

    public String toString() {
        return StringFormatter.appendParts(new StringBuilder("PikPakSession(accessToken="), this.accessToken, ")");
    }
}
