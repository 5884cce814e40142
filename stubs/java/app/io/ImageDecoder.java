// Stand-in: okio's FileSystem.SYSTEM under another name; hands on to it.
package app.io;

public final class ImageDecoder {
    public static final okio.FileSystem DEFAULT = okio.FileSystem.SYSTEM;
}
