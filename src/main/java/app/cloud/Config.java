/*
 * Immutable pair of appKey and userAgent with value equality. The constructor rejects null for
 * either field, equals compares both, and hashCode is appKey's hash times 31 plus userAgent's
 * hash.
 */
package app.cloud;

import kotlin.jvm.internal.Intrinsics;

public final class Config {
    public final String appKey;
    public final String userAgent;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Config)) {
            return false;
        }
        Config config = (Config) other;
        return Intrinsics.areEqual(this.appKey, config.appKey) && Intrinsics.areEqual(this.userAgent, config.userAgent);
    }

    public final int hashCode() {
        // Both fields are non-null after construction, so neither call can throw; hashes 2 and 5
        // give 2*31+5 = 67.
        return this.userAgent.hashCode() + (this.appKey.hashCode() * 31);
    }

    public final String toString() {
        return "Config(appKey=" + this.appKey + ", userAgent=" + this.userAgent + ")";
    }

    public Config(String appKey, String userAgent) {
        Intrinsics.checkNotNullParameter(appKey, "appKey");
        Intrinsics.checkNotNullParameter(userAgent, "userAgent");
        this.appKey = appKey;
        this.userAgent = userAgent;
    }
}
