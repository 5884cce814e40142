/*
 * Immutable entry holding a name, a linkcode, a folder flag and a size. It has value equality over
 * all four fields and a toString that lists them in the same order.
 */
package app.cloud;

import kotlin.jvm.internal.Intrinsics;

public final class FolderItem {
    public final boolean isFolder;
    public final String linkcode;
    public final String name;
    public final long size;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FolderItem)) {
            return false;
        }
        FolderItem folderItem = (FolderItem) other;
        if (!Intrinsics.areEqual(this.name, folderItem.name) || !Intrinsics.areEqual(this.linkcode, folderItem.linkcode) || this.isFolder != folderItem.isFolder || this.size != folderItem.size) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // name is dereferenced before hashing, so a null name throws here; linkcode, isFolder and
        // size are folded in through A.e_2 and Long.hashCode.
        return Long.hashCode(this.size) + A.e_2.f(A.e_2.e(this.name.hashCode() * 31, 31, this.linkcode), 31, this.isFolder);
    }

    public final String toString() {
        return "FolderItem(name=" + this.name + ", linkcode=" + this.linkcode + ", isFolder=" + this.isFolder + ", size=" + this.size + ")";
    }

    public FolderItem(String name, String linkcode, boolean isFolder, long size) {
        this.name = name;
        this.linkcode = linkcode;
        this.isFolder = isFolder;
        this.size = size;
    }
}
