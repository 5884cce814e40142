/*
 * Immutable snapshot of the home screen: movie files, media groups, continue-watching entries, and
 * flags for syncing and loaded. The no-argument constructor starts with three empty lists and both
 * flags false. copy$default builds a new instance with chosen fields replaced. movieGroups and
 * seriesGroups split groups by isMovie into new lists.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

import app.model.MediaFile;
import app.model.MediaGroup;

import kotlin.collections.CollectionsKt;

public final class UiState {

    public final List<MediaFile> movies;

    public final List groups;

    public final List continueWatching;

    public final boolean isSyncing;

    public final boolean isLoaded;

    public UiState() {
        this(CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), false, false);
    }

    public UiState(List movies, List groups, List continueWatching, boolean isSyncing, boolean isLoaded) {
        this.movies = movies;
        this.groups = groups;
        this.continueWatching = continueWatching;
        this.isSyncing = isSyncing;
        this.isLoaded = isLoaded;
    }

    /**
     * Each set mask bit keeps the old field instead of the argument: 1 movies, 2 groups, 4
     * continueWatching, 8 isSyncing, 16 isLoaded. For example, mask 27 (1+2+8+16) keeps everything
     * except continueWatching, which is taken from the argument.
     */
    public static UiState copy$default(UiState uiState, List movies, List groups, ArrayList continueWatching, boolean isSyncing, boolean isLoaded, int mask) {
        List newMovies = (mask & 1) != 0 ? uiState.movies : movies;
        List newGroups = (mask & 2) != 0 ? uiState.groups : groups;
        List newContinueWatching = (mask & 4) != 0 ? uiState.continueWatching : continueWatching;
        boolean newIsSyncing = (mask & 8) != 0 ? uiState.isSyncing : isSyncing;
        boolean newIsLoaded = (mask & 16) != 0 ? uiState.isLoaded : isLoaded;
        return new UiState(newMovies, newGroups, newContinueWatching, newIsSyncing, newIsLoaded);
    }

    public final ArrayList movieGroups() {
        List<MediaGroup> list = this.groups;
        ArrayList result = new ArrayList();
        // Every element is cast to MediaGroup, so a groups list holding anything else throws
        // ClassCastException. seriesGroups takes the complement, so each group appears in exactly
        // one of the two lists.
        for (Object group : list) {
            if (((MediaGroup) group).isMovie) {
                result.add(group);
            }
        }
        return result;
    }

    public final ArrayList seriesGroups() {
        List<MediaGroup> list = this.groups;
        ArrayList result = new ArrayList();
        for (Object group : list) {
            if (!((MediaGroup) group).isMovie) {
                result.add(group);
            }
        }
        return result;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiState)) {
            return false;
        }
        UiState uiState = (UiState) obj;
        // The lists compare by their own equals, so two states built from different list instances
        // with equal contents are equal.
        if (!Intrinsics.areEqual(this.movies, uiState.movies) || !Intrinsics.areEqual(this.groups, uiState.groups) || !Intrinsics.areEqual(this.continueWatching, uiState.continueWatching) || this.isSyncing != uiState.isSyncing || this.isLoaded != uiState.isLoaded) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int moviesHash = this.movies.hashCode() * 31;
        int groupsHash = (this.groups.hashCode() + moviesHash) * 31;
        int syncingHash = A.e_2.f((this.continueWatching.hashCode() + groupsHash) * 31, 31, this.isSyncing);
        return Boolean.hashCode(this.isLoaded) + syncingHash;
    }

    public final String toString() {
        return "UiState(movies=" + this.movies + ", groups=" + this.groups + ", continueWatching=" + this.continueWatching + ", isSyncing=" + this.isSyncing + ", isLoaded=" + this.isLoaded + ")";
    }
}
