/*
 * Two catalog categories, with one shared static FileSystem instance exposed as both codec and
 * Companion.
 */
package app.model;

import core.FileSystem;

public enum MediaCategory {
    MOVIE,
    TV_SERIES;
    public static final FileSystem codec = new FileSystem(3);
    public static final FileSystem Companion = codec;
}
