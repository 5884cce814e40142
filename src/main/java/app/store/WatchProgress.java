/*
 * An immutable record of how far a media file has been played: position and duration in seconds,
 * an optional poster path and the time of the update. Equality and hashing cover all five fields.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;
import app.model.MediaFile;

import java.util.Date;

public final class WatchProgress {
    public final MediaFile file;
    public final double positionSeconds;
    public final double durationSeconds;
    public final String posterPath;
    public final Date updatedAt;

    /**
     * file and updatedAt are checked for null; posterPath may be null; the two second counts are
     * not range-checked.
     */
    public WatchProgress(MediaFile file, double positionSeconds, double durationSeconds, String posterPath, Date updatedAt) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(updatedAt, "updatedAt");
        this.file = file;
        this.positionSeconds = positionSeconds;
        this.durationSeconds = durationSeconds;
        this.posterPath = posterPath;
        this.updatedAt = updatedAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof WatchProgress)) {
            return false;
        }

        WatchProgress progress = (WatchProgress) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode, so equal objects hash alike.
        return Intrinsics.areEqual(this.file, progress.file)
            && Double.compare(this.positionSeconds, progress.positionSeconds) == 0
            && Double.compare(this.durationSeconds, progress.durationSeconds) == 0
            && Intrinsics.areEqual(this.posterPath, progress.posterPath)
            && Intrinsics.areEqual(this.updatedAt, progress.updatedAt);
    }

    @Override
    public final int hashCode() {
        // Combines the fields in declaration order with multiplier 31; a null posterPath adds 0.
        int result = this.file.hashCode() * 31;
        result = (Double.hashCode(this.positionSeconds) + result) * 31;
        result = (Double.hashCode(this.durationSeconds) + result) * 31;

        String path = this.posterPath;
        int pathHash = path == null ? 0 : path.hashCode();

        result = (result + pathHash) * 31;
        return this.updatedAt.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The date prints through Date.toString in the default time zone, unlike the UTC text that
        // SaveWatchProgressAction writes.
        return "WatchProgress(file=" + this.file
            + ", positionSeconds=" + this.positionSeconds
            + ", durationSeconds=" + this.durationSeconds
            + ", posterPath=" + this.posterPath
            + ", updatedAt=" + this.updatedAt + ")";
    }
}
