/*
 * Immutable entry for one listed file or folder: a display name, a full path, a folder flag and a
 * size, as WebDavListing builds from a PROPFIND response. equals compares all four fields, and
 * hashCode folds them together with the A.e_2 helpers and Long.hashCode.
 */
package app.cloud;

import kotlin.jvm.internal.Intrinsics;

public final class FileItem {
    public final boolean isFolder;
    public final String name;
    public final String path;
    public final long size;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FileItem)) {
            return false;
        }
        FileItem fileItem = (FileItem) other;
        if (!Intrinsics.areEqual(this.name, fileItem.name) || !Intrinsics.areEqual(this.path, fileItem.path) || this.isFolder != fileItem.isFolder || this.size != fileItem.size) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // name.hashCode() is called directly, so an item built with a null name throws when
        // hashed.
        return Long.hashCode(this.size) + A.e_2.f(A.e_2.e(this.name.hashCode() * 31, 31, this.path), 31, this.isFolder);
    }

    public final String toString() {
        return "Item(name=" + this.name + ", path=" + this.path + ", isFolder=" + this.isFolder + ", size=" + this.size + ")";
    }

    public FileItem(String name, String path, boolean isFolder, long size) {
        this.name = name;
        this.path = path;
        this.isFolder = isFolder;
        this.size = size;
    }
}
