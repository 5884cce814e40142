package files;

import app.model.MediaFormat;

/** MediaFormat's companion: reads a stored format name back. */
public final class FileSystem {
    public static MediaFormat parseFormat(String name) {
        return MediaFormat.fromValue(name);
    }
}
