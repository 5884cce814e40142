/*
 * One Comparator class serves many orderings, chosen by the kind passed at construction. Each
 * compare call casts both arguments to the type that kind expects and derives the keys to compare.
 * Most kinds hand a pair of keys to t_2.a: lowercased names, timestamps, parsed season numbers or
 * entry keys. Kind 8 computes its result inline from four fields. Arguments of the wrong type for
 * the chosen kind fail with ClassCastException.
 */
package app.store;

import kotlin.jvm.internal.Intrinsics;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import app.cloud.FileItem;
import app.model.LoginSessionRecord;
import app.model.MediaFile;
import app.model.MediaGroup;
import util.EpisodeCodeParser;
import app.util.KeyedEntry;

import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Pattern;

import u2.t_2;

public final class SortComparator implements Comparator {
    /**
     * Selects the ordering. Several values share identical logic, and any value outside 0 to 20
     * takes the default branch, which matches kind 20.
     */
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.kind) {
            case 0:
                // o2 is passed before o1 here, the reverse of the name cases, so the direction
                // flips relative to passing o1 first.
                return t_2.a(((WatchProgress) o2).updatedAt, ((WatchProgress) o1).updatedAt);
            // Kinds 1 to 5 are identical. Names of two MediaFile objects are lowercased with
            // Locale.ROOT so the keys do not change with the device locale; "Movie" and "movie"
            // both become "movie" and compare as the same key.
            case 1: {
                String name = ((MediaFile) o1).name;
                Locale locale = Locale.ROOT;
                String lowerCase = name.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                String lowerCase2 = ((MediaFile) o2).name.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                return t_2.a(lowerCase, lowerCase2);
            }
            case 2: {
                String name = ((MediaFile) o1).name;
                Locale locale = Locale.ROOT;
                String lowerCase = name.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                String lowerCase2 = ((MediaFile) o2).name.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                return t_2.a(lowerCase, lowerCase2);
            }
            case 3: {
                String name = ((MediaFile) o1).name;
                Locale locale = Locale.ROOT;
                String lowerCase = name.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                String lowerCase2 = ((MediaFile) o2).name.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                return t_2.a(lowerCase, lowerCase2);
            }
            case 4: {
                String name = ((MediaFile) o1).name;
                Locale locale = Locale.ROOT;
                String lowerCase = name.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                String lowerCase2 = ((MediaFile) o2).name.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                return t_2.a(lowerCase, lowerCase2);
            }
            case 5: {
                String name = ((MediaFile) o1).name;
                Locale locale = Locale.ROOT;
                String lowerCase = name.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                String lowerCase2 = ((MediaFile) o2).name.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                return t_2.a(lowerCase, lowerCase2);
            }
            case 6: {
                // Same name rule as kinds 1 to 5, applied to FileItem names.
                String name = ((FileItem) o1).name;
                Locale locale = Locale.ROOT;
                String lowerCase = name.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                String lowerCase2 = ((FileItem) o2).name.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                return t_2.a(lowerCase, lowerCase2);
            }
            case 7:
                // Login session records by updatedAt, again with o2 first.
                return t_2.a(((LoginSessionRecord) o2).updatedAt, ((LoginSessionRecord) o1).updatedAt);
            // Kind 8 orders in four steps. An item whose d is null goes after one that has a d.
            // Next, one whose a is true goes first. Next, the larger b goes first. Last, the
            // smaller c goes first.
            case 8: {
                l1.o_2 first = (l1.o_2) o1;
                l1.o_2 second = (l1.o_2) o2;
                RecyclerView recyclerView = first.d;
                boolean firstWithoutView = recyclerView == null;
                boolean secondWithoutView = second.d == null;
                if (firstWithoutView != secondWithoutView) {
                    return firstWithoutView ? 1 : -1;
                }
                boolean firstFlag = first.a;
                boolean secondFlag = second.a;
                if (firstFlag != secondFlag) {
                    return firstFlag ? -1 : 1;
                }
                // Worked example: b values 5 and 3 give 3 - 5 = -2, so the entry with b 5 sorts
                // first. On a b tie, c values 2 and 7 give 2 - 7 = -5, so c 2 comes first.
                int difference = second.b - first.b;
                return difference != 0 ? difference : first.c - second.c;
            }
            case 9:
                // MediaGroup addedAt with o2 first. Kinds 14, 16 and 18 repeat this, and kinds 10,
                // 13, 15 and 17 do the same for MediaFile.
                return t_2.a(((MediaGroup) o2).addedAt, ((MediaGroup) o1).addedAt);
            case 10:
                return t_2.a(((MediaFile) o2).addedAt, ((MediaFile) o1).addedAt);
            // Kinds 11 and 12 compare season numbers parsed from the file name by
            // EpisodeCodeParser. A name with no season counts as season 1, so it ties with a name
            // that parses to season 1.
            case 11: {
                MediaFile mediaFile = (MediaFile) o1;
                Pattern pattern = EpisodeCodeParser.PATTERN;
                Integer num = EpisodeCodeParser.parse(mediaFile.name).season;
                if (num == null) {
                    num = 1;
                }
                Integer num2 = EpisodeCodeParser.parse(((MediaFile) o2).name).season;
                if (num2 == null) {
                    num2 = 1;
                }
                return t_2.a(num, num2);
            }
            case 12: {
                MediaFile mediaFile = (MediaFile) o1;
                Pattern pattern = EpisodeCodeParser.PATTERN;
                Integer num = EpisodeCodeParser.parse(mediaFile.name).season;
                if (num == null) {
                    num = 1;
                }
                Integer num2 = EpisodeCodeParser.parse(((MediaFile) o2).name).season;
                if (num2 == null) {
                    num2 = 1;
                }
                return t_2.a(num, num2);
            }
            case 13:
                return t_2.a(((MediaFile) o2).addedAt, ((MediaFile) o1).addedAt);
            case 14:
                return t_2.a(((MediaGroup) o2).addedAt, ((MediaGroup) o1).addedAt);
            case 15:
                return t_2.a(((MediaFile) o2).addedAt, ((MediaFile) o1).addedAt);
            case 16:
                return t_2.a(((MediaGroup) o2).addedAt, ((MediaGroup) o1).addedAt);
            case 17:
                return t_2.a(((MediaFile) o2).addedAt, ((MediaFile) o1).addedAt);
            case 18:
                return t_2.a(((MediaGroup) o2).addedAt, ((MediaGroup) o1).addedAt);
            case 19:
                // KeyedEntry keys with o1 first.
                return t_2.a(((KeyedEntry) o1).key, ((KeyedEntry) o2).key);
            // Kind 20 and the default accept a mix of MediaFile and MediaGroup, reading addedAt
            // from whichever type each object is. Any other Parcelable uses 0L as its key, and
            // o2's key is passed first.
            case 20: {
                Parcelable parcelable = (Parcelable) o2;
                Comparable addedAt = 0L;
                Comparable addedAt2 = parcelable instanceof MediaFile ? ((MediaFile) parcelable).addedAt
                        : parcelable instanceof MediaGroup ? ((MediaGroup) parcelable).addedAt : addedAt;
                Parcelable parcelable2 = (Parcelable) o1;
                if (parcelable2 instanceof MediaFile) {
                    addedAt = ((MediaFile) parcelable2).addedAt;
                } else if (parcelable2 instanceof MediaGroup) {
                    addedAt = ((MediaGroup) parcelable2).addedAt;
                }
                return t_2.a(addedAt2, addedAt);
            }
            default: {
                Parcelable parcelable = (Parcelable) o2;
                Comparable addedAt = 0L;
                Comparable addedAt2 = parcelable instanceof MediaFile ? ((MediaFile) parcelable).addedAt
                        : parcelable instanceof MediaGroup ? ((MediaGroup) parcelable).addedAt : addedAt;
                Parcelable parcelable2 = (Parcelable) o1;
                if (parcelable2 instanceof MediaFile) {
                    addedAt = ((MediaFile) parcelable2).addedAt;
                } else if (parcelable2 instanceof MediaGroup) {
                    addedAt = ((MediaGroup) parcelable2).addedAt;
                }
                return t_2.a(addedAt2, addedAt);
            }
        }
    }
}
