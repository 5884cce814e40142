/*
 * Immutable token and session-id pair with value equality: equals compares both fields
 * null-safely, hashCode is the token's hash times 31 plus the session id's hash, and toString
 * prints both fields.
 */
package auth.login;

import kotlin.jvm.internal.Intrinsics;

public final class FshareSession {

    public final String token;
    public final String sessionId;

    /**
     * The first argument is the token and the second the session id.
     */
    public FshareSession(String str, String str2) {
        this.token = str;
        this.sessionId = str2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FshareSession)) {
            return false;
        }
        FshareSession fshareSession = (FshareSession) obj;
        return Intrinsics.areEqual(this.token, fshareSession.token) && Intrinsics.areEqual(this.sessionId, fshareSession.sessionId);
    }

    @Override
    public int hashCode() {
        return (this.token.hashCode() * 31) + this.sessionId.hashCode();
    }

    public String toString() {
        return "FshareSession(token=" + this.token + ", sessionId=" + this.sessionId + ")";
    }

}
