/*
 * Pulls numbers and tags out of a file name with two case-insensitive patterns. The first code
 * match gives an optional season and the episode. Every tag match is upper-cased into a chip.
 */
package util;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the season/episode code ("S01E02", "E10", "EP 3") and the quality tags ("1080P", "HDR")
 * from a file name.
 */
public final class EpisodeCodeParser {
    /**
     * In "Show.E10.1080p.mkv" the first match is "E10", with no season group and episode 10.
     * "S01E02" gives season 1, episode 2.
     */
    public static final Pattern PATTERN = Pattern.compile("(?i)\\b(?:s(\\d{1,2})[ ._-]?)?ep?(?:isode)?[ ._-]?(\\d{1,4})\\b");
    public static final Pattern TAG_PATTERN = Pattern.compile("(?i)\\b(2160p|1080p|720p|480p|4k|hdr)\\b");

    public static ParsedEpisodeCode parse(String name) {
        Matcher code = PATTERN.matcher(name);
        Integer season = null;
        Integer episode = null;
        if (code.find()) {
            season = code.group(1) != null ? Integer.valueOf(code.group(1)) : null;
            episode = Integer.valueOf(code.group(2));
        }
        ArrayList<EpisodeTag> tags = new ArrayList<>();
        Matcher tag = TAG_PATTERN.matcher(name);
        while (tag.find()) {
            tags.add(new EpisodeTag(tag.group(1).toUpperCase(Locale.ROOT)));
        }
        return new ParsedEpisodeCode(season, episode, tags);
    }
}
