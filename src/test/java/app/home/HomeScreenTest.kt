/*
 * Robolectric tests of the home screen. A @Before step seeds LocalStore with two movie files, two
 * groups and one watch-progress entry for B. Each test then starts HomeActivity through home(),
 * which waits until the fragment's mainRowAdapter holds four rows. Tests check row contents, the
 * focused-item panel, the side menu and card clicks through the fragment's views and the intents
 * that ShadowActivity records. DataStore work finishes off the main thread, so waitFor keeps
 * idling the main looper until a condition holds or ten seconds pass. The signed-in test stores
 * tokens before home(), so opening the screen starts a library sync.
 */
package app.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import app.model.MediaCategory
import app.model.MediaFile
import app.model.MediaFormat
import app.model.MediaGroup
import app.store.LocalStore
import androidx.datastore.preferences.core.edit
import store.watchProgressDataStore
import auth.login.AuthPreferences
import auth.login.UserPrefs
import com.norvatia.kfilms.tv.R
import com.norvatia.kfilms.tv.feature.details.DetailsActivity
import com.norvatia.kfilms.tv.feature.episodelist.EpisodeListActivity
import com.norvatia.kfilms.tv.feature.home.HomeActivity
import com.norvatia.kfilms.tv.feature.home.HomeFragment
import com.norvatia.kfilms.tv.feature.pairing.PairingActivity
import com.norvatia.kfilms.tv.feature.player.PlayerActivity
import com.norvatia.kfilms.tv.feature.search.SearchActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Date

/**
 * Builds a MKV file in the MOVIE category through MediaFile's positional constructor, with the
 * current time as its date. The default path puts the name under a fixed https base, so files with
 * different names get different paths.
 */
fun movie(name: String, path: String = "https://media.example/$name", genre: List<String> = emptyList(), serverKey: String? = null,
          title: String? = null, description: String? = null, year: Int? = null, rating: Double? = null, size: Long = 0L) =
    MediaFile(name, path, size, MediaFormat.MKV, MediaCategory.MOVIE, Date(), serverKey, null, title, null, year, rating, genre, description)

/**
 * Builds a MediaGroup whose path is "Shows/" plus the name. The tests find a group built with
 * isMovie true in row 2 ("Movie collections") and one built with false in row 3 ("Series").
 */
fun group(name: String, isMovie: Boolean, episodes: List<MediaFile>? = null) =
    MediaGroup(name, "Shows/$name", "", Date(), null, null, null, isMovie, episodes, null, null, null, emptyList(), null, null)

/** The first view of [type] in the tree under [v]. */
fun <T : View> find(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v)
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

/** Waits on the main looper for work that finishes on other threads (DataStore). */
fun waitFor(condition: () -> Boolean) {
    // The deadline is ten seconds of wall-clock time, counted from the call.
    val end = System.currentTimeMillis() + 10_000
    // Each pass idles the main looper so that results posted back from other threads get handled.
    // The loop ends silently on timeout, so the caller's next assertion is what reports the
    // failure.
    while (!condition() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    // A last idle runs any work posted by the step that made the condition true.
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    /**
     * The six genres feed focusedFileFillsThePanel, which expects only five genre views. A rating
     * of 7.94 should show as 7.9, and the "webdav" server key should show as "WebDAV".
     */
    private val a = movie("A.mkv", year = 2010, rating = 7.94, serverKey = "webdav", description = "About A",
        genre = listOf("Drama", "Comedy", "War", "Crime", "Music", "Sport"))
    private val b = movie("B.mkv")
    private val saga = group("Saga", true, listOf(b))
    private val show = group("Show", false, listOf(a))

    /**
     * A getter, so each access fetches the preferences again after earlier tests have reset them.
     */
    private val prefs get() = AuthPreferences.Companion.getPreferences(RuntimeEnvironment.getApplication())

    @Before fun saveLibrary() = runBlocking {
        // Drops both tokens and the cached UserPrefs so each test opens signed out, unless it
        // stores tokens itself before calling home().
        prefs.remove("authToken"); prefs.remove("authRefreshToken"); UserPrefs.sharedInstance = null
        val store = LocalStore.instance(RuntimeEnvironment.getApplication())
        // Two files and two groups: Movies gets a and b, Movie collections gets saga and Series
        // gets show.
        store.saveLibrary(listOf(a, b), listOf(saga, show))
        // Clears progress left by earlier tests so that Continue watching holds exactly one entry.
        RuntimeEnvironment.getApplication().watchProgressDataStore.edit { it.remove(LocalStore.watchProgressKey) }
        // 95 of 600 seconds watched. The player test expects this 95.0 back as the resume
        // position.
        store.recordWatchProgress(b, 95.0, 600.0, null)
    }

    /**
     * Kept so that sideMenuRoutesAndWidens can take the activity through pause, stop and destroy
     * itself.
     */
    private lateinit var controller: ActivityController<HomeActivity>

    private fun home(): HomeFragment {
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = controller.get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.homeFragment) as HomeFragment
        // The four rows are Continue watching, Movies, Movie collections and Series, which fill in
        // after the DataStore reads complete.
        waitFor { fragment.mainRowAdapter.size() == 4 }
        return fragment
    }

    @Test fun savedLibraryFillsTheFourRows() {
        val rows = home().mainRowAdapter
        // Pairs each row's header name with its item count.
        val shown = (0 until rows.size()).map { (rows.get(it) as ListRow).let { r -> r.headerItem.name to r.adapter.size() } }
        assertEquals(listOf("Continue watching" to 1, "Movies" to 2, "Movie collections" to 1, "Series" to 1), shown)
    }

    /** Selects the card of [item] in row [row] of the rows the fragment shows, and returns the card's own view. */
    private fun card(fragment: HomeFragment, row: Int, item: Any?): View {
        // The rows live in a RowsSupportFragment that the home fragment hosts under rowContainer.
        val grid = (fragment.childFragmentManager.findFragmentById(R.id.rowContainer) as RowsSupportFragment).verticalGridView
        // Selecting the row scrolls it into place so the grid binds its view holder, and the wait
        // covers that binding.
        grid.selectedPosition = row
        waitFor { grid.findViewHolderForAdapterPosition(row) != null }
        val cards = find(grid.findViewHolderForAdapterPosition(row)!!.itemView, HorizontalGridView::class.java)!!
        // Looks up the item's position in that row's ArrayObjectAdapter, then selects it so the
        // inner grid binds that card.
        val index = ((fragment.mainRowAdapter.get(row) as ListRow).adapter as ArrayObjectAdapter).indexOf(item)
        cards.selectedPosition = index
        waitFor { cards.findViewHolderForAdapterPosition(index) != null }
        // ItemBridgeAdapter wraps the presenter's view holder, and the inner view is the card that
        // carries the click listener.
        return (cards.findViewHolderForAdapterPosition(index) as ItemBridgeAdapter.ViewHolder).viewHolder.view
    }

    @Test fun focusedFileFillsThePanel() {
        val fragment = home()
        // Row 1 is Movies. Selecting a there is what fills the panel.
        card(fragment, 1, a)
        assertEquals("A", fragment.focusedTitle.text.toString())
        // Year, the rating 7.94 rounded to one decimal, and the label for the "webdav" server key,
        // joined by " · ".
        assertEquals("2010 · ★ 7.9 · WebDAV", fragment.focusedMeta.text.toString())
        // a has six genres, and five views are expected.
        assertEquals(5, fragment.focusedGenres.childCount)
        assertEquals(View.VISIBLE, fragment.focusedDescription.visibility)
    }

    @Test fun sideMenuRoutesAndWidens() {
        val fragment = home()
        // ShadowActivity records every started intent, and nextStartedActivity takes them off in
        // order.
        val activity = shadowOf(fragment.requireActivity())
        fragment.menuSearch.performClick()
        assertEquals(SearchActivity::class.java.name, activity.nextStartedActivity.component!!.className)
        fragment.menuConfig.performClick()
        assertEquals(PairingActivity::class.java.name, activity.nextStartedActivity.component!!.className)
        fragment.menuSync.performClick()
        // Signed out, Sync shows the toast with this raw string id. The signed-in test expects a
        // different id.
        assertEquals(fragment.getString(0x7F11008E), ShadowToast.getTextOfLatestToast())
        val grid = (fragment.childFragmentManager.findFragmentById(R.id.rowContainer) as RowsSupportFragment).verticalGridView
        // The first Home click comes before moving to row 2. The second click must bring the grid
        // back to row 0.
        fragment.menuHome.performClick()
        grid.selectedPosition = 2
        waitFor { grid.selectedPosition == 2 }
        fragment.menuHome.performClick()
        waitFor { grid.selectedPosition == 0 }
        assertEquals(0, grid.selectedPosition)
        val menu = fragment.requireView().findViewById<View>(R.id.menuContainer)!!
        fragment.menuHome.requestFocus()
        // Focusing a menu entry widens the container. The wait ends once the width passes 150 dp,
        // and the assertion then expects exactly 200 dp (400 px at density 2.0).
        waitFor { menu.layoutParams.width > 150 * menu.resources.displayMetrics.density }
        assertEquals((200 * menu.resources.displayMetrics.density).toInt(), menu.layoutParams.width)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<TextView>(R.id.tvLabelHome)!!.visibility)
        // Teardown with a menu entry focused runs one more posted menu update, after the fragment is gone.
        controller.pause().stop().destroy()
        // Running the looper here makes that late update happen inside this test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun cardClicksOpenDetailsEpisodesOrPlayer() {
        val fragment = home()
        val activity = shadowOf(fragment.requireActivity())
        // A movie file card opens DetailsActivity with the file parcelled under "extra_file".
        card(fragment, 1, a).performClick()
        activity.nextStartedActivity.let {
            assertEquals(DetailsActivity::class.java.name, it.component!!.className)
            assertEquals(a, it.getParcelableExtra("extra_file", MediaFile::class.java))
        }
        // A series group card in row 3 opens EpisodeListActivity with the group under
        // "extra_group".
        card(fragment, 3, show).performClick()
        activity.nextStartedActivity.let {
            assertEquals(EpisodeListActivity::class.java.name, it.component!!.className)
            assertEquals(show, it.getParcelableExtra("extra_group", MediaGroup::class.java))
        }
        // The Continue watching entry starts the player asynchronously, so the test peeks without
        // consuming until an intent appears.
        card(fragment, 0, fragment.rows.continueWatching.single()).performClick()
        waitFor { activity.peekNextStartedActivity() != null }
        activity.nextStartedActivity.let {
            assertEquals(PlayerActivity::class.java.name, it.component!!.className)
            // The stream URL is b's path, and the resume point is the 95 seconds recorded in
            // @Before.
            assertEquals(b.path, it.getStringExtra("extra_stream_url"))
            assertEquals(95.0, it.getDoubleExtra("extra_resume_seconds", 0.0), 0.0)
        }
    }

    @Test fun openingWhileSignedInSyncsTheStandInLibraryIntoTheRows() {
        // Encodes the claims as URL-safe Base64 with no padding and no line breaks. The exp of 1
        // is long past, so the token is expired.
        val payload = android.util.Base64.encodeToString("""{"exp":1,"user_id":"uViewer01"}""".toByteArray(), android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP)
        // The middle part of the token is the payload above. Because a refresh token is stored
        // too, the expired token still counts as signed in (see
        // AuthJobsTest.loginFlagNeedsTokenAndRefreshOrUnexpired).
        prefs.putString("e30.$payload.x", "authToken"); prefs.putString("AMf-rt-viewer-01-4c1f9a", "authRefreshToken")
        val fragment = home()
        // The Movies row must end up holding exactly these four names, so the seeded a and b are
        // replaced rather than added to.
        val names = setOf("Big Trip (2021).mkv", "Quiet Night.mp4", "Ocean Deep.mp4", "Late Show.mp4")
        // Also waits for isSyncing to clear, so the synced library has been saved before
        // LocalStore is read below.
        waitFor { fragment.rows.movies.map { it.name }.toSet() == names && !fragment.rows.isSyncing }
        assertEquals(names, fragment.rows.movies.map { it.name }.toSet())
        assertEquals(4, ((fragment.mainRowAdapter.get(1) as ListRow).adapter.size()))
        // The synced files are persisted, not only shown.
        val saved = runBlocking { LocalStore.instance(RuntimeEnvironment.getApplication()).loadSavedData() }
        assertEquals(names, saved.files.map { it.name }.toSet())
        fragment.menuSync.performClick()
        // Signed in, Sync shows a different toast resource from the signed-out case.
        assertEquals(fragment.getString(0x7F11008F), ShadowToast.getTextOfLatestToast())
        // The test ends only after the sync started by this click has stopped.
        waitFor { !(fragment.viewModel.value as HomeViewModel).state.value.isSyncing }
    }
}
