package app.model;

import java.util.Locale;

/** Video container of a media file. Stored by name(); looked up from a stored value or a file extension. */
public enum MediaFormat {
    MP4("MP4"),
    MKV("MKV"),
    AVI("AVI"),
    MOV("MOV"),
    WEBM("WebM"),
    TS("TS"),
    M3U8("HLS");

    public final String displayName;
    public static final files.FileSystem Companion = new files.FileSystem();

    MediaFormat(String displayName) {
        this.displayName = displayName;
    }

    /** The format whose name matches, ignoring case ("MKV" or "mkv"); null for anything else. */
    public static MediaFormat fromValue(String value) {
        for (MediaFormat format : values()) {
            if (format.name().equals(value.toUpperCase(Locale.ROOT))) {
                return format;
            }
        }
        return null;
    }

    public static MediaFormat fromExtension(String extension) {
        return fromValue(extension);
    }
}
