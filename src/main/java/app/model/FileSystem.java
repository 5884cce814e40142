package app.model;

/** The format lookup by file extension under the name the cloud listings use; MediaFormat's own. */
public final class FileSystem {
    public static MediaFormat fromExtension(String extension) {
        return MediaFormat.fromExtension(extension);
    }
}
