// Stand-in: okio's Path.get(File) under another name; hands on to it.
package paths;

import java.io.File;

import okio.Path;

public final class FileSystem {
    public static Path toPath(File file) { return Path.Companion.get(file); }
}
