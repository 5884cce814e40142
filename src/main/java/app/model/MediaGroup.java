/*
 * Immutable, parcelable description of a media folder, either a movie or a series. It holds a
 * server key, an add time, episode counts, optional preloaded episodes as MediaFile items, artwork
 * and catalog metadata. As in MediaFile, the main constructor validates required arguments and
 * derives pathHash, here from folderPath. The shorter constructor fills in fixed defaults and
 * nulls the fields selected by mask bits. writeToParcel nests each preloaded MediaFile through
 * that class's own Parcelable form.
 */
package app.model;

import common.StringFormatter;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import app.cloud.ParamFormatter;

import java.security.MessageDigest;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MediaGroup implements Parcelable {
    /**
     * CREATOR must read values in exactly the order writeToParcel writes them, because a Parcel is
     * consumed sequentially.
     */
    public static final Parcelable.Creator<MediaGroup> CREATOR = new parcel.ParcelCreator(15);
    public final Date addedAt;
    public final String backdropPath;
    public final String coverPath;
    public final String description;
    public final String folderPath;
    public final List<String> genre;
    public final boolean isMovie;
    public final String name;
    /**
     * Derived in the constructor only. It is excluded from equals, hashCode and the parcel.
     */
    public final String pathHash;
    /**
     * May be null, and null is not the same as an empty list. equals tells them apart, and in the
     * parcel null writes 0 while an empty list writes 1 and then size 0.
     */
    public final List<MediaFile> preloadedEpisodes;
    public final Double rating;
    public final String searchKeyword;
    public final String serverKey;
    public final Integer totalEpisodes;
    /**
     * episodeCount and totalEpisodes are independent nullable values. No relation between them is
     * enforced here.
     */
    public final Integer episodeCount;
    public final Integer year;

    /**
     * name, folderPath, serverKey, addedAt and genre are required, and a null one throws. The
     * other reference arguments may be null.
     */
    public MediaGroup(String name, String folderPath, String serverKey, Date addedAt, Integer episodeCount, String coverPath, String description, boolean isMovie, List<MediaFile> preloadedEpisodes, String backdropPath, Integer year, Double rating, List<String> genre, Integer totalEpisodes, String searchKeyword) {
        try {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(folderPath, "folderPath");
            Intrinsics.checkNotNullParameter(serverKey, "serverKey");
            Intrinsics.checkNotNullParameter(addedAt, "addedAt");
            Intrinsics.checkNotNullParameter(genre, "genre");
            this.name = name;
            this.folderPath = folderPath;
            this.serverKey = serverKey;
            this.addedAt = addedAt;
            this.episodeCount = episodeCount;
            this.coverPath = coverPath;
            this.description = description;
            this.isMovie = isMovie;
            this.preloadedEpisodes = preloadedEpisodes;
            this.backdropPath = backdropPath;
            this.year = year;
            this.rating = rating;
            this.genre = genre;
            this.totalEpisodes = totalEpisodes;
            this.searchKeyword = searchKeyword;
            // pathHash is built from the SHA-1 digest of the folder path
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            // UTF-8 bytes keep the hash independent of the platform's default charset.
            byte[] bytes = this.folderPath.getBytes(kotlin.text.Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] digest = messageDigest.digest(bytes);
            Intrinsics.checkNotNull(digest);
            // The digest is joined with no separator or limit through the ParamFormatter
            // transform, exactly as MediaFile does it. A folder and a file with the same path
            // string therefore get the same pathHash.
            this.pathHash = kotlin.collections.ArraysKt.joinToString(digest, "", "", "", -1, "...", new ParamFormatter(6));
        } catch (Throwable thrown) {
            // sneakyThrow rethrows whatever was caught, including the checked exception that
            // getInstance declares, and never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Bits of mask select the defaults for the optional arguments.
    public MediaGroup(String name, String folderPath, Integer episodeCount, String coverPath, String description, List preloadedEpisodes, String backdropPath, Integer year, Double rating, List genre, int mask) {
        // serverKey is always empty, addedAt is the current time, isMovie is true, and
        // totalEpisodes and searchKeyword are null. Mask bits 32, 64, 512, 1024 and 2048 null
        // coverPath, description, backdropPath, year and rating, and bit 4096 swaps genre for an
        // empty list. Example: mask 96 clears only the cover and description. episodeCount and
        // preloadedEpisodes always pass through, and with bit 4096 unset a null genre throws.
        this(name, folderPath, "", new Date(), episodeCount, (mask & 32) != 0 ? null : coverPath, (mask & 64) != 0 ? null : description, true, preloadedEpisodes, (mask & 512) != 0 ? null : backdropPath, (mask & 1024) != 0 ? null : year, (mask & 2048) != 0 ? null : rating, (mask & 4096) != 0 ? CollectionsKt.emptyList() : genre, null, null);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Compares every field except pathHash. preloadedEpisodes uses list equality, so each
     * MediaFile's own equals applies, its addedAt included.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaGroup)) {
            return false;
        }
        MediaGroup mediaGroup = (MediaGroup) obj;
        if (!Intrinsics.areEqual(this.name, mediaGroup.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.folderPath, mediaGroup.folderPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serverKey, mediaGroup.serverKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addedAt, mediaGroup.addedAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.episodeCount, mediaGroup.episodeCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coverPath, mediaGroup.coverPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, mediaGroup.description)) {
            return false;
        }
        if (this.isMovie != mediaGroup.isMovie) {
            return false;
        }
        if (!Intrinsics.areEqual(this.preloadedEpisodes, mediaGroup.preloadedEpisodes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backdropPath, mediaGroup.backdropPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.year, mediaGroup.year)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rating, mediaGroup.rating)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genre, mediaGroup.genre)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.totalEpisodes, mediaGroup.totalEpisodes)) {
            return false;
        }
        return Intrinsics.areEqual(this.searchKeyword, mediaGroup.searchKeyword);
    }

    /**
     * Covers the same fields as equals, in the same order, so equal groups hash equally. Each null
     * optional field adds 0 before the running value is multiplied by 31.
     */
    public int hashCode() {
        int afterAddedAt = (this.addedAt.hashCode() + StringFormatter.e(StringFormatter.e(this.name.hashCode() * 31, 31, this.folderPath), 31, this.serverKey)) * 31;
        Integer episodeCount = this.episodeCount;
        int afterEpisodeCount = (afterAddedAt + (episodeCount == null ? 0 : episodeCount.hashCode())) * 31;
        String coverPath = this.coverPath;
        int afterCoverPath = (afterEpisodeCount + (coverPath == null ? 0 : coverPath.hashCode())) * 31;
        String description = this.description;
        int afterIsMovie = StringFormatter.f((afterCoverPath + (description == null ? 0 : description.hashCode())) * 31, 31, this.isMovie);
        List<MediaFile> preloadedEpisodes = this.preloadedEpisodes;
        int afterEpisodes = (afterIsMovie + (preloadedEpisodes == null ? 0 : preloadedEpisodes.hashCode())) * 31;
        String backdropPath = this.backdropPath;
        int afterBackdropPath = (afterEpisodes + (backdropPath == null ? 0 : backdropPath.hashCode())) * 31;
        Integer year = this.year;
        int afterYear = (afterBackdropPath + (year == null ? 0 : year.hashCode())) * 31;
        Double rating = this.rating;
        // The value after year gets rating added (0 if null) and is multiplied by 31, then genre's
        // hash is added and the sum is multiplied by 31 again.
        int afterGenre = (this.genre.hashCode() + ((afterYear + (rating == null ? 0 : rating.hashCode())) * 31)) * 31;
        Integer totalEpisodes = this.totalEpisodes;
        int afterTotalEpisodes = (afterGenre + (totalEpisodes == null ? 0 : totalEpisodes.hashCode())) * 31;
        String searchKeyword = this.searchKeyword;
        return afterTotalEpisodes + (searchKeyword != null ? searchKeyword.hashCode() : 0);
    }

    /**
     * Lists the fields in constructor order and leaves pathHash out. Preloaded episodes appear
     * through each MediaFile's own toString.
     */
    public String toString() {
        String name = this.name;
        String folderPath = this.folderPath;
        String serverKey = this.serverKey;
        Date addedAt = this.addedAt;
        Integer episodeCount = this.episodeCount;
        String coverPath = this.coverPath;
        String description = this.description;
        boolean isMovie = this.isMovie;
        List<MediaFile> preloadedEpisodes = this.preloadedEpisodes;
        String backdropPath = this.backdropPath;
        Integer year = this.year;
        Double rating = this.rating;
        List<String> genre = this.genre;
        Integer totalEpisodes = this.totalEpisodes;
        String searchKeyword = this.searchKeyword;
        StringBuilder sb = new StringBuilder("MediaGroup(name=");
        sb.append(name);
        sb.append(", folderPath=");
        sb.append(folderPath);
        sb.append(", serverKey=");
        sb.append(serverKey);
        sb.append(", addedAt=");
        sb.append(addedAt);
        sb.append(", episodeCount=");
        sb.append(episodeCount);
        sb.append(", coverPath=");
        sb.append(coverPath);
        sb.append(", description=");
        sb.append(description);
        sb.append(", isMovie=");
        sb.append(isMovie);
        sb.append(", preloadedEpisodes=");
        sb.append(preloadedEpisodes);
        sb.append(", backdropPath=");
        sb.append(backdropPath);
        sb.append(", year=");
        sb.append(year);
        sb.append(", rating=");
        sb.append(rating);
        sb.append(", genre=");
        sb.append(genre);
        sb.append(", totalEpisodes=");
        sb.append(totalEpisodes);
        sb.append(", ksearch=");
        return StringFormatter.n(sb, searchKeyword, ")");
    }

    /**
     * Writes fields in a fixed order that the reader must mirror. pathHash is not written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.name);
        dest.writeString(this.folderPath);
        dest.writeString(this.serverKey);
        dest.writeSerializable(this.addedAt);
        Integer episodeCount = this.episodeCount;
        // Nullable numbers use a presence flag: null writes a single 0, and otherwise 1 is written
        // followed by the value.
        if (episodeCount == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(episodeCount.intValue());
        }
        dest.writeString(this.coverPath);
        dest.writeString(this.description);
        // The boolean is written as int 1 for true and 0 for false.
        dest.writeInt(this.isMovie ? 1 : 0);
        List<MediaFile> preloadedEpisodes = this.preloadedEpisodes;
        // A null list writes 0. Otherwise 1 is written, then the count, then each episode via
        // writeParcelable, which also records the element's class name. For example, two episodes
        // write 1, 2 and then two MediaFile records.
        if (preloadedEpisodes == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(preloadedEpisodes.size());
            Iterator<MediaFile> iterator = preloadedEpisodes.iterator();
            while (iterator.hasNext()) {
                dest.writeParcelable(iterator.next(), flags);
            }
        }
        dest.writeString(this.backdropPath);
        Integer year = this.year;
        if (year == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(year.intValue());
        }
        Double rating = this.rating;
        if (rating == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeDouble(rating.doubleValue());
        }
        dest.writeStringList(this.genre);
        Integer totalEpisodes = this.totalEpisodes;
        // totalEpisodes uses the same presence flag, and searchKeyword ends the record.
        if (totalEpisodes == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(totalEpisodes.intValue());
        }
        dest.writeString(this.searchKeyword);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked, erased cast lets the caught throwable propagate unchanged. The return
        // type only allows callers to write throw before the call.
        throw (T) thrown;
    }
}
