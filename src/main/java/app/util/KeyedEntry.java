package app.util;

/** An entry ordered by its key (SortComparator kind 19). */
public final class KeyedEntry {
    public final String key;

    public KeyedEntry(String key) {
        this.key = key;
    }
}
