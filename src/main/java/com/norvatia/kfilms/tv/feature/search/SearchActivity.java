/*
 * Shows a grid of media files and media groups that narrows as the user types, with a side menu of
 * four entries. onCreate binds the layout views and wires the menu focus and click listeners. It
 * then attaches resultsAdapter to a five-column grid, launches SearchLoadJob in the lifecycle
 * scope and hooks a SearchTextWatcher to the input. applyFilter rebuilds the grid contents for a
 * query, so items must hold MediaFile elements and sources MediaGroup elements. onResume re-reads
 * the UserPrefs reader flag, the value SettingsActivity treats as logged in, to set the config
 * menu entry.
 */
package com.norvatia.kfilms.tv.feature.search;

import kotlinx.coroutines.flow.StateFlow;
import androidx.leanback.widget.ArrayObjectAdapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.addmedia.MenuFocusListener;
import app.addmedia.MenuRowListener;

import app.home.MovieCardPresenter;

import app.model.MediaFile;
import app.model.MediaGroup;

import app.store.SortComparator;

import app.tls.TextNormalizer;

import auth.login.UserPrefs;

import androidx.appcompat.app.AppCompatActivity;

import com.norvatia.kfilms.tv.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import searching.ResultCardBinder;
import searching.MenuClickListener;
import searching.SearchLoadJob;

import tasks.FocusRunnable;

import kotlin.text.StringsKt;

import watchers.SearchTextWatcher;

/**
 * Search screen: it keeps the loaded files and groups in items and sources, and applyFilter
 * refills resultsAdapter from them.
 */
public final class SearchActivity extends AppCompatActivity {

    public static final int DEFAULT_ID;
    // The same constant as read by HomeClickListener and ActionClickListener.
    public static final int $stable = 0, DEFAULT_INDEX = 0;

    /**
     * Read by applyFilter as an Iterable of MediaFile. It is declared Object so any list can be
     * assigned, but each element is cast, so a non-MediaFile element throws ClassCastException
     * while filtering. Because it starts as an empty list, a filter run before a list is assigned
     * shows no files.
     */
    public Object items = EmptyList.INSTANCE;
    /**
     * Read by applyFilter as an Iterable of MediaGroup, with the same casting rule as items. Until
     * it is replaced, filters find no groups.
     */
    public Object sources = EmptyList.INSTANCE;

    /**
     * Backing list of the grid. onCreate wraps it in an ItemBridgeAdapter, and applyFilter clears
     * and refills it, so changing its contents is what changes the visible results. Each entry is
     * drawn by MovieCardPresenter.
     */
    public final ArrayObjectAdapter resultsAdapter = new ArrayObjectAdapter(new MovieCardPresenter());

    public boolean searchPending;

    /**
     * The view fields are filled by onCreate from the layout. Later reads check for null and throw
     * Kotlin's UninitializedPropertyAccessException naming the field.
     */
    public EditText searchInput;
    public RecyclerView resultsGrid;
    public View menuHome;
    public View menuSearch;
    public View menuAddMedia;
    public View menuConfig;

    static {
        DEFAULT_ID = 0;
    }

    // Shows everything for an empty query, otherwise only the entries whose normalized text contains it.
    public static final void applyFilter(SearchActivity activity, String query) {
        ArrayObjectAdapter adapter = activity.resultsAdapter;
        // Cleared first, so each call replaces the previous results instead of adding to them.
        adapter.clear();
        // The query is trimmed before it is normalized. A query of only spaces, such as "   ",
        // trims to an empty string and so takes the show-everything branch.
        String needle = TextNormalizer.normalize(StringsKt.trim(query).toString());
        if (needle.length() == 0) {
            // Files come before groups in the combined list, and the copy sorted with
            // SortComparator(20) sets the final order. sortedWith is stable, so entries the
            // comparator treats as equal keep files ahead of groups. Inserting at adapter.size(),
            // which is 0 after the clear, puts the list at the start.
            adapter.addAll(adapter.size(), CollectionsKt.sortedWith(CollectionsKt.plus((Collection) activity.items, (List) activity.sources), new SortComparator(20)));
        } else {
            Object allItems = activity.items;
            ArrayList matchedItems = new ArrayList<>();
            // Every contains call here passes ignoreCase false, so any case folding comes only
            // from TextNormalizer.normalize.
            Iterator iterator = ((Iterable) allItems).iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                MediaFile mediaFile = (MediaFile) next;
                // A file matches when its title or its file name contains the query. Both are
                // normalized the same way as the needle before comparing.
                if (!StringsKt.contains(TextNormalizer.normalize(mediaFile.title), needle, false)
                        && !StringsKt.contains(TextNormalizer.normalize(mediaFile.name), needle, false)) {
                    continue;
                }
                matchedItems.add(next);
            }
            Object allSources = activity.sources;
            ArrayList matchedSources = new ArrayList<>();
            Iterator iterator2 = ((Iterable) allSources).iterator();
            while (iterator2.hasNext()) {
                Object next = iterator2.next();
                MediaGroup mediaGroup = (MediaGroup) next;
                // The search key is stored as it came, so it is normalized like the name.
                String searchKey = mediaGroup.searchKeyword;
                // A group with a non-empty searchKeyword is matched only on that key, and its name
                // is ignored. A query found only in the name therefore misses such a group, while
                // a null or empty key falls back to the name.
                if (searchKey != null && searchKey.length() != 0
                        ? StringsKt.contains(TextNormalizer.normalize(searchKey), needle, false)
                        : StringsKt.contains(TextNormalizer.normalize(mediaGroup.name), needle, false)) {
                    matchedSources.add(next);
                }
            }
            // Matched files and groups are sorted together with SortComparator(21), a different
            // argument than the unfiltered branch uses.
            adapter.addAll(adapter.size(), CollectionsKt.sortedWith(CollectionsKt.plus(matchedItems, matchedSources), new SortComparator(21)));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before the findViewById calls, which find nothing until the layout is set.
        setContentView((int) R.layout.activity_search);

        this.searchInput = (EditText) findViewById(R.id.search_input);
        this.resultsGrid = (RecyclerView) findViewById(R.id.results_grid);

        this.menuHome = findViewById(R.id.menu_home);
        this.menuSearch = findViewById(R.id.menu_search);
        this.menuAddMedia = findViewById(R.id.menu_add_media);
        this.menuConfig = findViewById(R.id.menu_config);

        ViewGroup root = (ViewGroup) findViewById(R.id.search_root);
        View focusCatcher = findViewById(R.id.menu_focus_catcher);
        // Menu wiring runs only when the layout has the focus catcher. Without it, none of the
        // four menu entries gets a focus or click listener and the search entry is not marked
        // selected.
        if (focusCatcher != null) {
            View view = this.menuSearch;
            if (view != null) {
                // Marks the search entry as the current screen in the menu.
                view.setSelected(true);

                MenuRowListener menuRowListener = new MenuRowListener(root, this, focusCatcher, 1);
                // The width of 80 is in dp and is converted by the screen density. At density 2.0
                // the catcher is 160 px wide, and the int cast drops any fractional pixel.
                float density = getResources().getDisplayMetrics().density;
                focusCatcher.getLayoutParams().width = (int) (80 * density);
                // Resource id 0 removes the catcher's background.
                focusCatcher.setBackgroundResource(0);

                // One listener instance, holding the MenuRowListener built above, is shared by all
                // four entries.
                MenuFocusListener focusListener = new MenuFocusListener(root, this, menuRowListener, 1);
                View view2 = this.menuHome;
                if (view2 != null) {
                    view2.setOnFocusChangeListener(focusListener);
                    View view3 = this.menuSearch;
                    if (view3 != null) {
                        view3.setOnFocusChangeListener(focusListener);
                        View view4 = this.menuAddMedia;
                        if (view4 != null) {
                            view4.setOnFocusChangeListener(focusListener);
                            View view5 = this.menuConfig;
                            if (view5 != null) {
                                view5.setOnFocusChangeListener(focusListener);

                                View view6 = this.menuHome;
                                if (view6 != null) {
                                    // Each entry gets its own MenuClickListener, told apart only
                                    // by the index 0 to 3 in the order home, search, add media,
                                    // config.
                                    view6.setOnClickListener(new MenuClickListener(this, 0));
                                    View view7 = this.menuSearch;
                                    if (view7 != null) {
                                        view7.setOnClickListener(new MenuClickListener(this, 1));
                                        View view8 = this.menuAddMedia;
                                        if (view8 != null) {
                                            view8.setOnClickListener(new MenuClickListener(this, 2));
                                            View view9 = this.menuConfig;
                                            if (view9 != null) {
                                                view9.setOnClickListener(new MenuClickListener(this, 3));
                                            } else {
                                                // Kotlin's helper always throws, so the throw null
                                                // after it is never reached; the same holds for each
                                                // such pair below.
                                                Intrinsics.throwUninitializedPropertyAccessException("menuConfig");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("menuAddMedia");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("menuSearch");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("menuHome");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("menuConfig");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("menuAddMedia");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("menuSearch");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("menuHome");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("menuSearch");
                throw null;
            }
        }

        RecyclerView recyclerView = this.resultsGrid;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultsGrid");
            throw null;
        }
        // Five cards per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        ItemBridgeAdapter gridAdapter = new ItemBridgeAdapter();
        gridAdapter.setAdapter(this.resultsAdapter);
        // ResultCardBinder receives this activity and is set as the bridge's adapter listener.
        gridAdapter.setAdapterListener(new ResultCardBinder(this));
        RecyclerView recyclerView2 = this.resultsGrid;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(gridAdapter);
            // Started in the lifecycle scope, so the job is cancelled when the activity is
            // destroyed. It is launched only after the grid adapter is in place.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchLoadJob(this, null));

            EditText editText = this.searchInput;
            if (editText != null) {
                // Focus goes to the input at once, and FocusRunnable is then posted on the input
                // to run 300 ms later.
                editText.requestFocus();
                EditText editText2 = this.searchInput;
                if (editText2 != null) {
                    editText2.postDelayed(new FocusRunnable(13, this), 300L);
                    EditText editText3 = this.searchInput;
                    if (editText3 != null) {
                        // The watcher is attached last, after the load job is launched and focus
                        // is set up.
                        editText3.addTextChangedListener(new SearchTextWatcher(this, 1));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("searchInput");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("searchInput");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("searchInput");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("resultsGrid");
            throw null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the config entry follows the current reader value even when it
        // changed while another screen was showing.
        UserPrefs userPrefs = UserPrefs.Companion.getInstance(this);
        ImageView imageView = (ImageView) findViewById(R.id.menu_config_icon);
        if (imageView != null) {
            TextView textView = (TextView) findViewById(R.id.menu_config_text);
            if (textView != null) {
                // The flow's current value must be a Boolean. True shows the settings icon with
                // the "on" label, and false shows the person-off icon with the "off" label. If
                // either view is missing from the layout, nothing is changed.
                if (((Boolean) ((StateFlow) userPrefs.reader).getValue()).booleanValue()) {
                    imageView.setImageResource(R.drawable.ic_settings);
                    textView.setText(getString(R.string.menu_config_on));
                } else {
                    imageView.setImageResource(R.drawable.ic_person_off);
                    textView.setText(getString(R.string.menu_config_off));
                }
            }
        }
    }
}
