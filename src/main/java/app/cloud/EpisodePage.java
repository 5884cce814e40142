/*
 * Immutable page of episodes plus a nullable nextSkipToken, compared and hashed by both fields.
 * The comparison is null-safe, so two pages with equal lists and no token are equal.
 */
package app.cloud;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class EpisodePage {
    public final List episodes;
    public final String nextSkipToken;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpisodePage)) {
            return false;
        }
        EpisodePage episodePage = (EpisodePage) other;
        return Intrinsics.areEqual(this.episodes, episodePage.episodes) && Intrinsics.areEqual(this.nextSkipToken, episodePage.nextSkipToken);
    }

    public final int hashCode() {
        int iHashCode = this.episodes.hashCode() * 31;
        String token = this.nextSkipToken;
        // A null token adds 0, so a list hashing to 3 with no token gives 3*31 = 93.
        return iHashCode + (token == null ? 0 : token.hashCode());
    }

    public final String toString() {
        return "EpisodePage(episodes=" + this.episodes + ", nextSkipToken=" + this.nextSkipToken + ")";
    }

    public EpisodePage(List episodes, String nextSkipToken) {
        this.episodes = episodes;
        this.nextSkipToken = nextSkipToken;
    }
}
