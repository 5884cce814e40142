/*
 * Drives the home screen's focused-item panel and handles card clicks for the leanback rows. Every
 * selection change calls bind, which reduces a MediaFile, MediaGroup or WatchProgress to a title,
 * meta line, genre list, description and backdrop path. It then writes these into views owned by
 * the shared HomeFragment. Clicks branch on the same three item types: they resume playback in a
 * coroutine, open a details screen or start the episode list. Any other item type clears the panel
 * on focus and is ignored on click.
 */
package app.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;

import com.norvatia.kfilms.tv.feature.episodelist.EpisodeListActivity;
import com.norvatia.kfilms.tv.feature.home.HomeFragment;

import app.model.MediaFile;
import app.model.MediaGroup;
import app.store.WatchProgress;


import navigation.DetailsLauncher;

import util.StorageLookup;

import java.util.List;

public final class DetailsPresenter implements OnItemViewClickedListener, OnItemViewSelectedListener {
    /**
     * Shared by both callbacks; its views are rewritten on every selection, and its lifecycle
     * scope, activity and context are used on click.
     */
    public final HomeFragment fragment;

    public DetailsPresenter(HomeFragment fragment) {
        this.fragment = fragment;
    }

    // Focusing a card fills the panel.
    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        bind(item, row);
    }

    // A watch progress resumes playback, a file opens its details and a group its episode list.
    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof WatchProgress) {
            // The job runs in the lifecycle scope of the fragment's view, so it belongs to that
            // view rather than to this presenter; requireActivity and requireContext in the next
            // branches throw if the fragment is detached.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlayMovieJob((WatchProgress) item, fragment));
        } else if (item instanceof MediaFile) {
            DetailsLauncher.open(fragment.requireActivity(), (MediaFile) item);
        } else if (item instanceof MediaGroup) {
            // putExtra only accepts an object like this through its Serializable or Parcelable
            // overloads, so MediaGroup must be one of those types.
            fragment.startActivity(new Intent(fragment.requireContext(), EpisodeListActivity.class).putExtra("extra_group", (MediaGroup) item));
        }
    }

    /**
     * A non-null row that is not a ListRow fails the cast with ClassCastException. Each branch
     * assigns all five locals, so the view updates below always have a value, even if it is null.
     */
    public void bind(Object item, Object row) {
        ListRow selectedRow = (ListRow) row;
        HomeFragment fragment = this.fragment;
        String title;
        String meta;
        List genres;
        String description;
        String backdropPath;
        if (item instanceof MediaFile) {
            MediaFile mediaFile = (MediaFile) item;
            title = mediaFile.resolveTitle();
            // The provider lookup runs twice; a file with no provider gets a null label, which
            // buildMetaLine receives like the year and rating.
            String label = StorageLookup.providerOf(mediaFile) != null ? StorageLookup.providerOf(mediaFile).displayName : null;
            meta = HomeFragment.buildMetaLine(mediaFile.year, mediaFile.rating, label);
            genres = mediaFile.genre;
            description = mediaFile.description;
            backdropPath = mediaFile.backdropPath;
        } else if (item instanceof MediaGroup) {
            MediaGroup mediaGroup = (MediaGroup) item;
            title = mediaGroup.name;
            String episodes;
            // Movies get no episode part. For series, episodeCount is used first and totalEpisodes
            // is the fallback: episodeCount null and totalEpisodes 12 give "12 eps", and both null
            // leave the part out.
            if (!mediaGroup.isMovie) {
                Number count = mediaGroup.episodeCount;
                if (count == null) {
                    count = mediaGroup.totalEpisodes;
                }
                if (count != null) {
                    episodes = count.intValue() + " eps";
                } else {
                    episodes = null;
                }
            } else {
                episodes = null;
            }
            meta = HomeFragment.buildMetaLine(mediaGroup.year, mediaGroup.rating, episodes);
            genres = mediaGroup.genre;
            description = mediaGroup.description;
            backdropPath = mediaGroup.backdropPath;
        } else if (item instanceof WatchProgress) {
            WatchProgress watchProgress = (WatchProgress) item;
            // The group the fragment already holds for this file is preferred, so the panel shows
            // the group's data; only when none is found is a group built from the file alone.
            MediaGroup mediaGroup = fragment.findItemFor(watchProgress.file);
            if (mediaGroup == null) {
                mediaGroup = HomeFragment.toListItem(watchProgress.file);
            }
            String episodes;
            if (!mediaGroup.isMovie) {
                Number count = mediaGroup.episodeCount;
                if (count == null) {
                    count = mediaGroup.totalEpisodes;
                }
                if (count != null) {
                    episodes = count.intValue() + " eps";
                } else {
                    episodes = null;
                }
            } else {
                episodes = null;
            }
            meta = HomeFragment.buildMetaLine(mediaGroup.year, mediaGroup.rating, episodes);
            title = mediaGroup.name;
            genres = mediaGroup.genre;
            description = mediaGroup.description;
            backdropPath = mediaGroup.backdropPath;
        } else {
            // For an unknown item, the empty genre list hides the chips and the null backdrop path
            // takes the else branch below.
            genres = kotlin.collections.CollectionsKt.emptyList();
            backdropPath = null;
            title = null;
            meta = null;
            description = null;
        }
        fragment.focusedTitle.setText(title);
        fragment.focusedMeta.setText(meta);
        // The meta view is hidden (8) when the text is null or empty and shown (0) otherwise, so
        // an absent meta line leaves no blank gap.
        fragment.focusedMeta.setVisibility((meta == null || meta.length() == 0) ? 8 : 0);
        // Old chips are removed first; without this, each focus change would append chips to those
        // of the previous card.
        fragment.focusedGenres.removeAllViews();
        if (genres.isEmpty()) {
            fragment.focusedGenres.setVisibility(8);
        } else {
            fragment.focusedGenres.setVisibility(0);
            // The sizes below are dp values multiplied by density and truncated to int. At density
            // 1.5, the side padding 12 becomes 18 px, the vertical padding 5 becomes 7 px (7.5
            // truncated) and the end margin 8 becomes 12 px.
            float density = fragment.y().getResources().getDisplayMetrics().density;
            Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(fragment.y(), 2131296260);
            // At most five genre chips are shown
            for (String genre : (List<String>) kotlin.collections.CollectionsKt.take(genres, 5)) {
                TextView chip = new TextView(fragment.y());
                chip.setText(genre);
                chip.setTextColor(chip.getResources().getColor(2131099690, fragment.y().getTheme()));
                chip.setTextSize(13.0f);
                chip.setTypeface(typeface);
                chip.setBackgroundResource(2131230802);
                int horizontalPadding = (int) (12 * density);
                int verticalPadding = (int) (5 * density);
                chip.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.setMarginEnd((int) (8 * density));
                chip.setLayoutParams(params);
                fragment.focusedGenres.addView(chip);
            }
        }
        fragment.focusedDescription.setText(description);
        fragment.focusedDescription.setVisibility((description == null || description.length() == 0) ? 8 : 0);
        // Both branches build a request for backdropImage and pass it to the same loader. With a
        // path, the path is the request's data and resource id 2131230816 goes into field n;
        // without a path, that same id is the data.
        if (backdropPath != null && backdropPath.length() != 0) {
            ImageView backdrop = fragment.backdropImage;
            s1.j loader = s1.a_2.a(backdrop.getContext());
            C1.h_2 request = new C1.h_2(backdrop.getContext());
            request.c = backdropPath;
            request.c(backdrop);
            request.b();
            request.n = 2131230816;
            request.o = null;
            loader.b(request.a());
        } else {
            ImageView backdrop = fragment.backdropImage;
            Integer placeholder = 2131230816;
            s1.j loader = s1.a_2.a(backdrop.getContext());
            C1.h_2 request = new C1.h_2(backdrop.getContext());
            request.c = placeholder;
            request.c(backdrop);
            request.b();
            loader.b(request.a());
        }
    }
}
