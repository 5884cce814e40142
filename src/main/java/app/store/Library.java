/*
 * Holds one snapshot of the media library as two lists, stored files and groups, and compares
 * snapshots by value. Two instances are equal when both lists are equal element by element, and
 * the hash combines the list hashes as files * 31 + groups.
 */
package app.store;

import app.model.MediaFile;
import app.model.MediaGroup;

import java.util.List;

public final class Library {
    public final List<MediaFile> files;
    public final List<MediaGroup> groups;

    public Library(List<MediaFile> list, List<MediaGroup> list2) {
        this.files = list;
        this.groups = list2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Library)) {
            return false;
        }
        Library library = (Library) obj;
        if (!this.files.equals(library.files) || !this.groups.equals(library.groups)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.groups.hashCode() + (this.files.hashCode() * 31);
    }

    public final String toString() {
        return "Library(files=" + this.files + ", groups=" + this.groups + ')';
    }
}
