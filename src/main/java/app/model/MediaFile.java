/*
 * Immutable, parcelable description of one media file: name, path, size, format and category, plus
 * optional metadata such as server key, artwork, title, year, rating, genre list and description.
 * The main constructor validates required arguments and derives pathHash from the path. Every
 * instance, including those from the shorter constructor and from withPath, therefore carries a
 * hash that matches its own path. resolveTitle produces a display title, and writeToParcel
 * flattens the fields in a fixed order for the Parcelable creator.
 */
package app.model;

import common.StringFormatter;

import kotlin.jvm.internal.Intrinsics;


import android.os.Parcel;
import android.os.Parcelable;

import app.cloud.ParamFormatter;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MediaFile implements Parcelable {
    /**
     * The platform rebuilds instances through CREATOR. It must read values in exactly the order
     * writeToParcel writes them, because a Parcel is consumed sequentially.
     */
    public static final Parcelable.Creator<MediaFile> CREATOR = new parcel.ParcelCreator(14);
    public final MediaCategory category;
    public final Date addedAt;
    public final String backdropPath;
    public final String coverPath;
    public final String description;
    public final MediaFormat format;
    public final List<String> genre;
    public final String name;
    public final String path;
    /**
     * Derived in the constructor and never passed in. It is not compared by equals, not hashed and
     * not parceled.
     */
    public final String pathHash;
    public final Double rating;
    public final String serverKey;
    public final long size;
    public final String title;
    public final Integer year;

    /**
     * name, path, format, category, addedAt and genre are required. A null one makes
     * checkNotNullParameter throw, and the catch rethrows it unchanged. The other reference
     * arguments may be null.
     */
    public MediaFile(String name, String path, long size, MediaFormat format, MediaCategory category, Date addedAt, String serverKey, String coverPath, String title, String backdropPath, Integer year, Double rating, List<String> genre, String description) {
        try {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(path, "path");
            Intrinsics.checkNotNullParameter(format, "format");
            Intrinsics.checkNotNullParameter(category, "category");
            Intrinsics.checkNotNullParameter(addedAt, "addedAt");
            Intrinsics.checkNotNullParameter(genre, "genre");
            this.name = name;
            this.path = path;
            this.size = size;
            this.format = format;
            this.category = category;
            this.addedAt = addedAt;
            this.serverKey = serverKey;
            this.coverPath = coverPath;
            this.title = title;
            this.backdropPath = backdropPath;
            this.year = year;
            this.rating = rating;
            this.genre = genre;
            this.description = description;
            // pathHash is built from the SHA-1 digest of the path
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            String source = this.path;
            // Hashing the UTF-8 bytes keeps the hash independent of the platform's default
            // charset.
            Charset charset = kotlin.text.Charsets.UTF_8;
            byte[] bytes = source.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] digest = messageDigest.digest(bytes);
            Intrinsics.checkNotNull(digest);
            // The 20 SHA-1 bytes are joined with no separator, prefix or postfix and with no limit
            // (-1). Each byte is turned into text by the ParamFormatter transform.
            this.pathHash = kotlin.collections.ArraysKt.joinToString(digest, "", "", "", -1, "...", new ParamFormatter(6));
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Writing throw in front of it lets the compiler treat the
            // catch block as ending abruptly.
            throw sneakyThrow(thrown);
        }
    }

    // bit 64 of mask leaves serverKey unset
    public MediaFile(String name, String path, long size, MediaFormat format, String serverKey, int mask) {
        // All other optional fields are null, category is MOVIE, genre is empty and addedAt is the
        // moment of construction. Two files built this way a millisecond apart are therefore not
        // equal.
        this(name, path, size, format, MediaCategory.MOVIE, new Date(), (mask & 64) != 0 ? null : serverKey, null, null, null, null, null, CollectionsKt.emptyList(), null);
    }

    /**
     * Returns a copy with only the path replaced. Construction recomputes pathHash, so the copy's
     * hash follows newPath. Other fields, the genre list included, are handed over by reference,
     * not duplicated.
     */
    public static MediaFile withPath(MediaFile mediaFile, String newPath) {
        String name = mediaFile.name;
        long size = mediaFile.size;
        MediaFormat format = mediaFile.format;
        MediaCategory category = mediaFile.category;
        Date addedAt = mediaFile.addedAt;
        String serverKey = mediaFile.serverKey;
        String coverPath = mediaFile.coverPath;
        String title = mediaFile.title;
        String backdropPath = mediaFile.backdropPath;
        Integer year = mediaFile.year;
        Double rating = mediaFile.rating;
        List genre = mediaFile.genre;
        String description = mediaFile.description;
        mediaFile.getClass();
        // These repeat the constructor's checks. Only newPath can newly be null here, since the
        // other values come from an instance that already passed them.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(newPath, "path");
        Intrinsics.checkNotNullParameter(format, "format");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(addedAt, "addedAt");
        Intrinsics.checkNotNullParameter(genre, "genre");
        return new MediaFile(name, newPath, size, format, category, addedAt, serverKey, coverPath, title, backdropPath, year, rating, genre, description);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Prefers a non-empty title, even one made only of spaces. Otherwise it drops the directory
     * part of name and then its last extension. Example: "shows/Ep01.final.mkv" yields
     * "Ep01.final". A name with no dot is returned whole, and ".hidden" yields an empty string
     * because its dot is at index 0.
     */
    public final String resolveTitle() {
        String title = this.title;
        if (title != null && title.length() != 0) {
            return title;
        }
        String name = new File(this.name).getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        int dotIndex = name.lastIndexOf(".");
        String baseName = dotIndex == -1 ? name : name.substring(0, dotIndex);
        Intrinsics.checkNotNullExpressionValue(baseName, "substring(...)");
        return baseName;
    }

    /**
     * Compares every constructor field, addedAt and the genre list included, but not pathHash,
     * which follows from path anyway.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaFile)) {
            return false;
        }
        MediaFile mediaFile = (MediaFile) obj;
        if (!Intrinsics.areEqual(this.name, mediaFile.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.path, mediaFile.path)) {
            return false;
        }
        if (this.size != mediaFile.size) {
            return false;
        }
        if (this.format != mediaFile.format) {
            return false;
        }
        if (this.category != mediaFile.category) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addedAt, mediaFile.addedAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serverKey, mediaFile.serverKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coverPath, mediaFile.coverPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, mediaFile.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backdropPath, mediaFile.backdropPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.year, mediaFile.year)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rating, mediaFile.rating)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genre, mediaFile.genre)) {
            return false;
        }
        return Intrinsics.areEqual(this.description, mediaFile.description);
    }

    /**
     * Covers the same fields as equals, in the same order, so equal objects hash equally. Each
     * later field is added to the running value, which is then multiplied by 31, and a null
     * optional field adds 0.
     */
    public int hashCode() {
        int afterPath = StringFormatter.e(this.name.hashCode() * 31, 31, this.path);
        int afterSize = (Long.hashCode(this.size) + afterPath) * 31;
        int afterFormat = (this.format.hashCode() + afterSize) * 31;
        int afterCategory = (this.category.hashCode() + afterFormat) * 31;
        int afterAddedAt = (this.addedAt.hashCode() + afterCategory) * 31;
        String serverKey = this.serverKey;
        int afterServerKey = (afterAddedAt + (serverKey == null ? 0 : serverKey.hashCode())) * 31;
        String coverPath = this.coverPath;
        int afterCoverPath = (afterServerKey + (coverPath == null ? 0 : coverPath.hashCode())) * 31;
        String title = this.title;
        int afterTitle = (afterCoverPath + (title == null ? 0 : title.hashCode())) * 31;
        String backdropPath = this.backdropPath;
        int afterBackdropPath = (afterTitle + (backdropPath == null ? 0 : backdropPath.hashCode())) * 31;
        Integer year = this.year;
        int afterYear = (afterBackdropPath + (year == null ? 0 : year.hashCode())) * 31;
        Double rating = this.rating;
        // rating and genre share one expression. The value after year gets rating added (0 if
        // null) and is multiplied by 31, then genre's hash is added and the sum is multiplied by
        // 31 again before description.
        int afterGenre = (this.genre.hashCode() + ((afterYear + (rating == null ? 0 : rating.hashCode())) * 31)) * 31;
        String description = this.description;
        return afterGenre + (description != null ? description.hashCode() : 0);
    }

    /**
     * Lists the fields in constructor order and leaves pathHash out.
     */
    public String toString() {
        String name = this.name;
        String path = this.path;
        long size = this.size;
        MediaFormat format = this.format;
        MediaCategory category = this.category;
        Date addedAt = this.addedAt;
        String serverKey = this.serverKey;
        String coverPath = this.coverPath;
        String title = this.title;
        String backdropPath = this.backdropPath;
        Integer year = this.year;
        Double rating = this.rating;
        List<String> genre = this.genre;
        String description = this.description;
        StringBuilder sb = new StringBuilder("MediaFile(name=");
        sb.append(name);
        sb.append(", path=");
        sb.append(path);
        sb.append(", size=");
        sb.append(size);
        sb.append(", format=");
        sb.append(format);
        sb.append(", category=");
        sb.append(category);
        sb.append(", addedAt=");
        sb.append(addedAt);
        sb.append(", serverKey=");
        sb.append(serverKey);
        sb.append(", coverPath=");
        sb.append(coverPath);
        sb.append(", title=");
        sb.append(title);
        sb.append(", backdropPath=");
        sb.append(backdropPath);
        sb.append(", year=");
        sb.append(year);
        sb.append(", rating=");
        sb.append(rating);
        sb.append(", genre=");
        sb.append(genre);
        sb.append(", description=");
        sb.append(description);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Writes fields in a fixed order that the reader must mirror. Enums go in as their constant
     * names, so renaming a constant changes what is written. addedAt is written as a serialized
     * Date, and pathHash is not written at all.
     */
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeLong(this.size);
        dest.writeString(this.format.name());
        dest.writeString(this.category.name());
        dest.writeSerializable(this.addedAt);
        dest.writeString(this.serverKey);
        dest.writeString(this.coverPath);
        dest.writeString(this.title);
        dest.writeString(this.backdropPath);
        Integer year = this.year;
        // Nullable numbers use a presence flag: null writes a single 0, and otherwise 1 is written
        // followed by the value. For example, year 2019 writes 1 then 2019.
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
        // The genre list is written whole as a string list, and description ends the record.
        dest.writeStringList(this.genre);
        dest.writeString(this.description);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not,
        // propagates as is. The RuntimeException return type exists only so callers can write
        // throw before the call, and no value is ever returned.
        throw (T) thrown;
    }
}
