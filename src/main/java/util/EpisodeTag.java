package util;

/** One tag chip shown on an episode card. */
public final class EpisodeTag {
    public final String label;

    public EpisodeTag(String label) {
        this.label = label;
    }
}
