/*
 * Mutable accumulator for one response element of a WebDAV multistatus body. WebDavListing creates
 * it at the response start tag, then fills href, the collection flag and the content length as the
 * matching end tags arrive.
 */
package app.cloud;

import kotlin.jvm.internal.Intrinsics;

public final class MultistatusEntry {
    public String href;
    public long contentLength;
    public boolean collection;

    public MultistatusEntry() {
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MultistatusEntry)) {
            return false;
        }
        MultistatusEntry multistatusEntry = (MultistatusEntry) obj;
        if (Intrinsics.areEqual(this.href, multistatusEntry.href) && this.collection == multistatusEntry.collection && this.contentLength == multistatusEntry.contentLength) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // href must be non-null before hashing; WebDavListing sets it to an empty string when it
        // creates the entry.
        int combined = A.e_2.f(this.href.hashCode() * 31, 31, this.collection);
        return Long.hashCode(this.contentLength) + combined;
    }

    public final String toString() {
        return "MultistatusEntry(href=" + this.href + ", isCollection=" + this.collection + ", contentLength=" + this.contentLength + ")";
    }
}
