package util;

import java.util.ArrayList;

/** What EpisodeCodeParser found in a name; numbers are null when absent. */
public final class ParsedEpisodeCode {
    public final Integer season;
    public final Integer episodeNumber;
    public final ArrayList<EpisodeTag> tags;

    public ParsedEpisodeCode(Integer season, Integer episodeNumber, ArrayList<EpisodeTag> tags) {
        this.season = season;
        this.episodeNumber = episodeNumber;
        this.tags = tags;
    }
}
