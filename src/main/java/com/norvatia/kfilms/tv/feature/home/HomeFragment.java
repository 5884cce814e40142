/*
 * Runs the home screen: a side menu, a panel describing the focused item, and a child rows
 * fragment in rowContainer that lists shelves of media cards. onViewCreated binds the views, adds
 * the rows fragment when the container holds none, wires click and focus listeners and starts a
 * view-lifecycle coroutine. onStart reloads the list through HomeViewModel and refreshes the PIN
 * entry's icon and label. onHomeState takes each UiState, keeps it in rows, refills the four shelf
 * adapters and rebuilds mainRowAdapter from the non-empty rows. The fields set in onViewCreated
 * must exist before onHomeState or updateMenuLayout use them, and findItemFor searches only the
 * state stored last.
 */
package com.norvatia.kfilms.tv.feature.home;

import androidx.lifecycle.ViewModelLazy;

import androidx.leanback.widget.ArrayObjectAdapter;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.flow.StateFlow;

import screens.BaseFragment;
import screens.FragmentStack;
import screens.TransactionRecord;

import android.os.Bundle;
import kotlin.ranges.RangesKt;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.D_2;
import androidx.leanback.widget.E_2;
import androidx.leanback.widget.I_2;
import androidx.leanback.widget.J_2;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.a0_2;

import com.norvatia.kfilms.tv.R;

import app.home.DetailsPresenter;
import app.home.FocusChangeListener;
import app.home.HomeSyncRunnable;
import app.home.HomeClickListener;
import homescreen.HomeLazyInit;
import app.home.HomeViewModel;
import homescreen.HomeViewModelSource;
import app.home.MovieCardPresenter;
import app.home.ReloadListJob;
import app.home.RepeatOnStartedJob;
import app.home.UiState;

import app.model.MediaFile;
import app.model.MediaGroup;


import auth.login.UserPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import kotlin.collections.builders.ListBuilder;

public final class HomeFragment extends BaseFragment {
    /**
     * These are bound by id in onViewCreated and stay null until then; updateMenuLayout and
     * onHomeState use them without a null check.
     */
    public ImageView posterView;
    public TextView titleView;
    public TextView yearView;
    public ViewGroup chipGroup;
    public TextView summaryView;
    public View menuHome;
    public View menuSearch;
    public View menuAddMedia;
    public View menuConfig;
    public ImageButton menuSync;
    // The focused-item panel's views under the names DetailsPresenter fills.
    public ImageView backdropImage;
    public TextView focusedTitle;
    public TextView focusedMeta;
    public ViewGroup focusedGenres;
    public TextView focusedDescription;

    /**
     * By the androidx ViewModelLazy constructor, source 0 supplies the store, 2 the factory and 1
     * the creation extras; the model is created on the first getValue and reused after that.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(HomeViewModel.class),
            new HomeViewModelSource(this, 0),
            new HomeViewModelSource(this, 2),
            new HomeViewModelSource(this, 1));

    /**
     * Holds the last state given to onHomeState; findItemFor searches its groups, so it answers
     * for what is on screen, not for newer data.
     */
    public UiState rows = new UiState();
    /**
     * Starts true, so the first updateMenuLayout call at the end of onViewCreated, with no menu
     * entry focused, sees a change and collapses the menu to its narrow form.
     */
    public boolean menuExpanded = true;
    /**
     * Holds the visible ListRows in on-screen order.
     */
    public final ArrayObjectAdapter mainRowAdapter;
    /**
     * These are the card lists for the shelves, all drawn by MovieCardPresenter. onHomeState fills
     * 1 with movie groups, 2 with continue-watching, 3 with movies and 4 with series groups.
     */
    public final ArrayObjectAdapter shelfAdapter1;
    public final ArrayObjectAdapter shelfAdapter2;
    public final ArrayObjectAdapter shelfAdapter3;
    public final ArrayObjectAdapter shelfAdapter4;
    /**
     * Each lazy yields a ListRow, built by HomeLazyInit with the mode in its name on first read
     * and returned as the same object every time after. That identity lets replaceItems treat an
     * unchanged row list as equal and skip rebuilding mainRowAdapter.
     */
    public final Lazy lazyForMode2;
    public final Lazy lazyForMode3;
    public final Lazy lazyForMode0;
    public final Lazy lazyForMode1;

    /**
     * kotlin.UNINITIALIZED_VALUE.INSTANCE, not null, marks that nothing is selected.
     */
    public Object selectedMedia = kotlin.UNINITIALIZED_VALUE.INSTANCE;

    public HomeFragment() {
        this.layoutId = R.layout.fragment_home;
        // the value is not used
        // row presenter settings are written field by field
        J_2 rowPresenter = new J_2();
        a0_2 headerPresenter = rowPresenter.a = new a0_2();
        rowPresenter.b = true;
        rowPresenter.c = 1;
        headerPresenter.c = true;
        rowPresenter.d = 1;
        rowPresenter.f = true;
        rowPresenter.g = -1;
        rowPresenter.h = true;
        rowPresenter.i = true;
        rowPresenter.j = new HashMap<>();
        rowPresenter.e = 2;
        // Every row added to mainRowAdapter is drawn by this configured presenter.
        this.mainRowAdapter = new ArrayObjectAdapter(rowPresenter);
        this.shelfAdapter1         = new ArrayObjectAdapter(new MovieCardPresenter());
        this.shelfAdapter2 = new ArrayObjectAdapter(new MovieCardPresenter());
        this.shelfAdapter3   = new ArrayObjectAdapter(new MovieCardPresenter());
        this.shelfAdapter4         = new ArrayObjectAdapter(new MovieCardPresenter());
        // The rows are not built here; HomeLazyInit runs for each one only when onHomeState first
        // reads it.
        this.lazyForMode2 = LazyKt.lazy(new HomeLazyInit(this, 2));
        this.lazyForMode3 = LazyKt.lazy(new HomeLazyInit(this, 3));
        this.lazyForMode0 = LazyKt.lazy(new HomeLazyInit(this, 0));
        this.lazyForMode1 = LazyKt.lazy(new HomeLazyInit(this, 1));
    }

    // Returns the first group whose preloaded episodes contain the given file, or null.
    public final MediaGroup findItemFor(final MediaFile file) {
        // Walks the groups in list order and skips any with a null or empty preloadedEpisodes
        // list, so the earliest matching group wins.
        Iterator iterator = this.rows.groups.iterator();

        while (iterator.hasNext()) {
            final MediaGroup item = (MediaGroup)iterator.next();
            List episodes = item.preloadedEpisodes;
            if (episodes == null || episodes.isEmpty()) {
                continue;
            }

            Iterator episodeIterator = episodes.iterator();
            while (episodeIterator.hasNext()) {
                MediaFile ep = (MediaFile)episodeIterator.next();
                // Intrinsics.areEqual is null-safe, so a file whose pathHash is null matches the
                // first episode whose pathHash is also null. Example: for group A with no episodes
                // and group B with episodes e1 and e2, a file whose hash equals e2's returns B.
                if (Intrinsics.areEqual(ep.pathHash, file.pathHash)) {
                    return item;
                }
            }
        }
        return null;
    }

    // Expands the side menu while one of its entries has focus and collapses it otherwise.
    public final void updateMenuLayout() {
        // A menu update posted before the fragment was detached does nothing.
        if (this.getContext() == null) {
            return;
        }
        // Before the view exists, or after it is gone, rootView is null and nothing changes; the
        // same holds when the layout has no menuContainer.
        View root = this.rootView;
        if (root != null) {
            View menu = (View)root.findViewById(R.id.menuContainer);
            if (menu != null) {
                // Only the four navigation entries count, so focus on Sync does not expand the
                // menu; these fields come from onViewCreated, which must run first.
                boolean expanded = this.menuHome.hasFocus() || this.menuSearch.hasFocus() || this.menuAddMedia.hasFocus() || this.menuConfig.hasFocus();
                // Layout work happens only on a flip between expanded and collapsed, so moving
                // focus from one menu entry to another does nothing.
                if (expanded != this.menuExpanded) {
                    this.menuExpanded = expanded;
                    ViewGroup contentContainer = (ViewGroup)root.findViewById(R.id.contentContainer);
                    if (contentContainer != null) {
                        // The transition begins before any size or visibility change, so those
                        // changes are animated in the next layout pass.
                        TransitionManager.beginDelayedTransition(contentContainer);
                    }

                    // Widths are in dp: at density 2.0 the expanded menu is 400px with a 280px
                    // logo, and the collapsed menu is 160px with a 112px logo.
                    float density = this.requireContext().getResources().getDisplayMetrics().density;
                    ViewGroup.LayoutParams params = menu.getLayoutParams();
                    // The value -1 is MATCH_PARENT, which keeps the menu at full height in both
                    // states.
                    params.height = -1;
                    View ivLogoHeader = (View)root.findViewById(R.id.ivLogoHeader);
                    View tvLabelHome = (View)root.findViewById(R.id.tvLabelHome);
                    View tvLabelSearch = (View)root.findViewById(R.id.tvLabelSearch);
                    View tvLabelAddMedia = (View)root.findViewById(R.id.tvLabelAddMedia);
                    View tvLabelConfig = (View)root.findViewById(R.id.tvLabelConfig);
                    if (this.menuExpanded) {
                        params.width = (int)(200 * density);
                        menu.setBackgroundResource(R.drawable.bg_menu_panel);
                        if (tvLabelHome != null) {
                            tvLabelHome.setVisibility(View.VISIBLE);
                        }

                        if (tvLabelSearch != null) {
                            tvLabelSearch.setVisibility(View.VISIBLE);
                        }

                        if (tvLabelAddMedia != null) {
                            tvLabelAddMedia.setVisibility(View.VISIBLE);
                        }

                        if (tvLabelConfig != null) {
                            tvLabelConfig.setVisibility(View.VISIBLE);
                        }

                        if (ivLogoHeader != null) {
                            ViewGroup.LayoutParams lp = ivLogoHeader.getLayoutParams();
                            lp.width = (int)(140 * density);
                            ivLogoHeader.setLayoutParams(lp);
                        }
                    } else {
                        params.width = (int)(80 * density);
                        menu.setBackgroundResource(0);
                        if (tvLabelHome != null) {
                            tvLabelHome.setVisibility(View.GONE);
                        }

                        if (tvLabelSearch != null) {
                            tvLabelSearch.setVisibility(View.GONE);
                        }

                        if (tvLabelAddMedia != null) {
                            tvLabelAddMedia.setVisibility(View.GONE);
                        }

                        if (tvLabelConfig != null) {
                            tvLabelConfig.setVisibility(View.GONE);
                        }

                        if (ivLogoHeader != null) {
                            ViewGroup.LayoutParams lp = ivLogoHeader.getLayoutParams();
                            lp.width = (int)(56 * density);
                            ivLogoHeader.setLayoutParams(lp);
                        }
                    }

                    // params was changed in place; setting it back requests the relayout that
                    // applies the new width.
                    menu.setLayoutParams(params);
                }

            }
        }
    }

    @Override
    public final void onStart() {
        // marks the lifecycle callback as handled
        super.onStart();
        // The reload runs in viewModelScope, so it is not tied to this fragment's start and stop
        // and is cancelled only when the view model is cleared. A new reload is launched on every
        // onStart.
        HomeViewModel vm = (HomeViewModel)this.viewModel.getValue();
        BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReloadListJob(vm, null));
        // The PIN flag is read once per start from the prefs StateFlow, so a change made elsewhere
        // shows when the fragment next starts.
        UserPrefs prefsStore = UserPrefs.Companion.getInstance(this.requireContext());
        View root = this.rootView;
        if (root != null) {
            ImageView imageView = (ImageView)root.findViewById(R.id.iconPinSetup);
            if (imageView != null) {
                root = this.rootView;
                if (root != null) {
                    TextView textView = (TextView)root.findViewById(R.id.tvLabelConfig);
                    if (textView != null) {
                        boolean pinSet = ((Boolean)((StateFlow) prefsStore.reader).getValue()).booleanValue();
                        // True shows the pin icon with the updated label; false shows the pin-off
                        // icon with the initial label.
                        if (pinSet) {
                            imageView.setImageResource(R.drawable.ic_pin);
                            textView.setText(this.getString(R.string.lc_label_pin_updated));
                        } else {
                            imageView.setImageResource(R.drawable.ic_pin_off);
                            textView.setText(this.getString(R.string.lc_label_pin_init));
                        }

                    }
                }
            }
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.posterView   = (ImageView)view.findViewById(R.id.ivDetailPoster);
        this.titleView    = (TextView)view.findViewById(R.id.tvDetailTitle);
        this.yearView     = (TextView)view.findViewById(R.id.tvDetailMeta1);
        this.chipGroup    = (ViewGroup)view.findViewById(R.id.detailChipGroup);
        this.summaryView  = (TextView)view.findViewById(R.id.tvDetailSummary);
        this.menuHome     = view.findViewById(R.id.menuHome);
        this.menuSearch   = view.findViewById(R.id.menuSearch);
        this.menuAddMedia = view.findViewById(R.id.menuAddMedia);
        this.menuConfig   = view.findViewById(R.id.menuConfig);
        this.menuSync     = (ImageButton)view.findViewById(R.id.menuSync);
        // These names point to the views just found, so a change through either name affects the
        // same view.
        this.backdropImage = this.posterView;
        this.focusedTitle = this.titleView;
        this.focusedMeta = this.yearView;
        this.focusedGenres = this.chipGroup;
        this.focusedDescription = this.summaryView;
        View menuItem = this.menuHome;
        if (menuItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuHome");
        }
        menuItem.setSelected(true);
        // The rows fragment is created only when rowContainer holds none, so one restored by the
        // child fragment manager after a recreation is not doubled.
        if (this.getChildFragmentManager().findFragmentById(R.id.rowContainer) == null) {
            androidx.leanback.app.d_2 rowsFragment = new androidx.leanback.app.d_2();
            rowsFragment.C(60);
            ArrayObjectAdapter currentAdapter = rowsFragment.c0;
            ArrayObjectAdapter mainAdapter = this.mainRowAdapter;
            // The adapter swap runs only when the fragment does not already hold mainRowAdapter.
            if (currentAdapter != mainAdapter) {
                rowsFragment.c0 = mainAdapter;
                E_2 bridgeAdapter = rowsFragment.e0;
                bridgeAdapter.p(mainAdapter);
                bridgeAdapter.c();
                if (rowsFragment.d0 != null) {
                    rowsFragment.B();
                }

                rowsFragment.j0 = null;
                rowsFragment.l0 = false;
                bridgeAdapter.f = rowsFragment.t0;
            }

            rowsFragment.q0 = new DetailsPresenter(this);
            // The listener must be in place before the fragment's views exist; at this point the
            // fragment has not been committed, which happens at the end of this block.
            if (rowsFragment.l0) {
                throw new IllegalStateException("Item clicked listener must be set before views are created");
            }

            rowsFragment.p0 = new DetailsPresenter(this);
            VerticalGridView vgv = rowsFragment.d0;
            if (vgv != null) {
                int i = 0;

                for (int childCount = vgv.getChildCount(); i < childCount; ++i) {
                    View child = vgv.getChildAt(i);
                    D_2 vh = new D_2(vgv.getChildViewHolder(child));
                    I_2 rowViewHolder;
                    if (vh == null) {
                        rowViewHolder = null;
                    } else {
                        ((J_2)vh.u).getClass();
                        rowViewHolder = J_2.i(vh.v);
                    }

                    rowViewHolder.l = rowsFragment.p0;
                }
            }

            FragmentStack fragmentStack = new FragmentStack(this.getChildFragmentManager());
            fragmentStack.getClass();
            TransactionRecord fragmentTransaction = new TransactionRecord(fragmentStack);
            fragmentTransaction.replace(R.id.rowContainer, rowsFragment, (String)null, 2);
            if (fragmentTransaction.committed) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }

            fragmentTransaction.manager.enqueue(fragmentTransaction, false);
        }

        menuItem = this.menuHome;
        if (menuItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuHome");
        }

        // One listener class serves all five entries, and the index picks the action: 0 Home, 1
        // Search, 2 Add media, 3 Config, 4 Sync.
        HomeClickListener clickListener = new HomeClickListener(this, 0);
        HomeClickListener listener = clickListener;
        menuItem.setOnClickListener(listener);
        menuItem = this.menuSearch;
        if (menuItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuSearch");
        }

        clickListener = new HomeClickListener(this, 1);
        listener = clickListener;
        menuItem.setOnClickListener(listener);
        menuItem = this.menuAddMedia;
        if (menuItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuAddMedia");
        }

        clickListener = new HomeClickListener(this, 2);
        listener = clickListener;
        menuItem.setOnClickListener(listener);
        menuItem = this.menuConfig;
        if (menuItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuConfig");
        }

        clickListener = new HomeClickListener(this, 3);
        listener = clickListener;
        menuItem.setOnClickListener(listener);
        menuItem = (View)this.menuSync;
        if (menuItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuSync");
        }

        clickListener = new HomeClickListener(this, 4);
        listener = clickListener;
        menuItem.setOnClickListener(listener);
        // The four navigation entries share one focus listener and Sync gets none, which matches
        // the four views that updateMenuLayout checks.
        FocusChangeListener onFocusChange = new FocusChangeListener(view, this);
        menuItem = this.menuHome;
        if (menuItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuHome");
        }

        menuItem.setOnFocusChangeListener(onFocusChange);
        menuItem = this.menuSearch;
        if (menuItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuSearch");
        }

        menuItem.setOnFocusChangeListener(onFocusChange);
        menuItem = this.menuAddMedia;
        if (menuItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuAddMedia");
        }

        menuItem.setOnFocusChangeListener(onFocusChange);
        menuItem = this.menuConfig;
        if (menuItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuConfig");
        }

        menuItem.setOnFocusChangeListener(onFocusChange);
        // The job is launched in the view lifecycle scope, so it ends when this view is destroyed,
        // and the next view starts its own.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RepeatOnStartedJob(this, null));
        // Applies the initial menu state now instead of waiting for a focus change.
        this.updateMenuLayout();
    }

    /**
     * Joins the non-null parts with a middle dot between single spaces and returns null when all
     * three are null; the rating gets one decimal in the default locale. Example: 2021, 7.84 and
     * HD give 2021 · ★ 7.8 · HD, and a rating of 9.0 alone gives ★ 9.0.
     */
    public static String buildMetaLine(Integer year, Double rating, String extra) {
        ListBuilder builder = new ListBuilder(10);

        if (year != null) {
            builder.add(String.valueOf(year.intValue()));
        }

        if (rating != null) {
            builder.add("★ ".concat(String.format("%.1f", Arrays.copyOf(new Object[]{rating.doubleValue()}, 1))));
        }

        if (extra != null) {
            builder.add(extra);
        }

        List list = builder.build();
        return list.isEmpty() ? null : CollectionsKt.joinToString(list, " · ", "", "", -1, "...", null);
    }

    /**
     * Wraps a single file as a group: its key is post: followed by the path hash, the file itself
     * is the only entry of the list argument, and the other fields are copied from the file.
     */
    public static MediaGroup toListItem(MediaFile file) {
        return new MediaGroup(
            file.resolveTitle(),
            "post:" + file.pathHash,
            1,
            file.coverPath,
            file.description,
            CollectionsKt.listOf(file),
            file.backdropPath,
            file.year,
            file.rating,
            file.genre,
            24584);
    }

    // Shows a state: each shelf gets its list, the rows with items are shown in order, and the
    // sync icon spins while a sync runs.
    public final void onHomeState(UiState state) {
        this.rows = state;
        // Each shelf is refilled through replaceItems, so a shelf whose list did not change keeps
        // its current items.
        replaceItems(this.shelfAdapter2, state.continueWatching);
        replaceItems(this.shelfAdapter3, state.movies);
        replaceItems(this.shelfAdapter1, state.movieGroups());
        replaceItems(this.shelfAdapter4, state.seriesGroups());
        ArrayList visibleRows = new ArrayList();
        // The array order fixes the on-screen row order: mode 3, then 0, 2 and 1. A row whose
        // adapter is empty is left out, so if the mode 0 row is empty the list is mode 3, 2, 1.
        for (Lazy row : new Lazy[]{this.lazyForMode3, this.lazyForMode0, this.lazyForMode2, this.lazyForMode1}) {
            if (((androidx.leanback.widget.ListRow) row.getValue()).getAdapter().size() > 0) {
                visibleRows.add(row.getValue());
            }
        }
        // The rows are the same objects each time, so an unchanged set of visible rows compares
        // equal and the main list is not rebuilt.
        replaceItems(this.mainRowAdapter, visibleRows);
        // The spin is posted to menuSync and runs later on the UI thread; a state with isSyncing
        // false posts nothing, and menuSync must already be bound.
        if (state.isSyncing) {
            this.menuSync.post(new HomeSyncRunnable(this, 0));
        }
    }

    // Replaces the adapter content only when it differs from newItems.
    public static void replaceItems(ArrayObjectAdapter adapter, List<? extends Object> newItems) {
        // Copies the adapter's current items in index order so they can be compared with
        // List.equals.
        IntRange indices = RangesKt.until(0, adapter.size());
        ArrayList currentItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator iterator = indices.iterator();

        while (iterator.hasNext()) {
            int index = ((IntIterator)iterator).nextInt();
            currentItems.add(adapter.get(index));
        }

        // Equal means the same size and equal elements in the same order. Against current items a,
        // b, a new list a, b leaves the adapter alone, b, a clears and refills it, and an empty
        // list clears it.
        if (!currentItems.equals(newItems)) {
            adapter.clear();
            // After clear the size is 0, so the new items are inserted from the start.
            adapter.addAll(adapter.size(), newItems);
        }

    }
}
