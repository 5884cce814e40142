/*
 * Orders MediaFile objects by a wrapped SortComparator and parses episode numbers from file names
 * only when it reports a tie. The variant field picks a switch branch. The wrapped comparator must
 * be a SortComparator, because each branch casts it.
 */
package app.episodes;

import app.model.MediaFile;

import app.store.SortComparator;

import java.util.Comparator;
import java.util.regex.Pattern;

import util.EpisodeCodeParser;

import u2.t_2;

/* Falls back to comparing parsed episode numbers when the base comparator ties. */
public final class EpisodeComparator implements Comparator {

    /**
     * 0 selects the first branch, and any other value selects the default branch.
     */
    public final int variant;

    public final Comparator baseComparator;

    public EpisodeComparator(Comparator comparator, int variant) {
        this.variant = variant;
        this.baseComparator = comparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Comparator comparator = this.baseComparator;
        switch (this.variant) {
            case 0:
                // Any nonzero result from the base ordering is returned as is, so names are parsed
                // only when the base ordering reports a tie.
                int iCompare = ((SortComparator) comparator).compare(obj, obj2);
                if (iCompare == 0) {
                    MediaFile mediaFile = (MediaFile) obj;
                    Pattern pattern = EpisodeCodeParser.PATTERN;
                    Integer num = EpisodeCodeParser.parse(mediaFile.name).episodeNumber;
                    Integer numValueOf = num;
                    // A name with no parsed episode number is given 0. For tied files numbered 3
                    // and 12, t_2.a receives 3 and 12, while an unnumbered file contributes 0.
                    if (num == null) {
                        numValueOf = 0;
                    }
                    Integer num2 = EpisodeCodeParser.parse(((MediaFile) obj2).name).episodeNumber;
                    Integer numValueOf2 = num2;
                    if (num2 == null) {
                        numValueOf2 = 0;
                    }
                    iCompare = t_2.a(numValueOf, numValueOf2);
                }
                return iCompare;
            default:
                int iCompare2 = ((SortComparator) comparator).compare(obj, obj2);
                if (iCompare2 == 0) {
                    MediaFile mediaFile2 = (MediaFile) obj;
                    Pattern pattern2 = EpisodeCodeParser.PATTERN;
                    Integer num3 = EpisodeCodeParser.parse(mediaFile2.name).episodeNumber;
                    // Same substitution as in the first branch: a missing episode number becomes 0
                    // before the values reach t_2.a.
                    Integer numValueOf3 = num3;
                    if (num3 == null) {
                        numValueOf3 = 0;
                    }
                    Integer num4 = EpisodeCodeParser.parse(((MediaFile) obj2).name).episodeNumber;
                    Integer numValueOf4 = num4;
                    if (num4 == null) {
                        numValueOf4 = 0;
                    }
                    iCompare2 = t_2.a(numValueOf3, numValueOf4);
                }
                return iCompare2;
        }
    }
}
