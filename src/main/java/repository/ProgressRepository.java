package repository;

import core.FileSystem;

/** Provider of the watch-progress store (core.FileSystem mode 9 gives LocalStore.instance). */
public final class ProgressRepository {
    public static final FileSystem provider = new FileSystem(9);
}
