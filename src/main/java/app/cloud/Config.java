package app.cloud;

/**
 * Value holder for an app key and a user agent; both are dereferenced in hashCode.
 */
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
        return H2.g_2.a(this.appKey, config.appKey) && H2.g_2.a(this.userAgent, config.userAgent);
    }

    public final int hashCode() {
        // Uses the same two fields as equals.
        return this.userAgent.hashCode() + (this.appKey.hashCode() * 31);
    }

    public final String toString() {
        return "Config(appKey=" + this.appKey + ", userAgent=" + this.userAgent + ")";
    }

    public Config(String appKey, String userAgent) {
        H2.g_2.e(appKey, "appKey");
        H2.g_2.e(userAgent, "userAgent");
        this.appKey = appKey;
        this.userAgent = userAgent;
    }
}
