/*
 * Pairs the set of remote file ids with the set of remote group ids and compares instances by
 * value. Equality is a null-safe comparison of both sets, and the hash combines them as fileIds *
 * 31 + groupIds.
 */
package app.store;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteIds {
    public final Set fileIds;
    public final Set groupIds;

    public RemoteIds(Set<String> set, Set<String> set2) {
        this.fileIds = set;
        this.groupIds = set2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteIds)) {
            return false;
        }
        RemoteIds remoteIds = (RemoteIds) obj;
        if (!Intrinsics.areEqual(this.fileIds, remoteIds.fileIds) || !Intrinsics.areEqual(this.groupIds, remoteIds.groupIds)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.groupIds.hashCode() + (this.fileIds.hashCode() * 31);
    }

    public final String toString() {
        return "RemoteIds(fileIds=" + this.fileIds + ", groupIds=" + this.groupIds + ')';
    }
}
