// Stand-in: okio's Path.DIRECTORY_SEPARATOR under another name; hands on to it.
package app.io;

public final class ImageConstants {
    public static final String SEPARATOR = okio.Path.DIRECTORY_SEPARATOR;
}
