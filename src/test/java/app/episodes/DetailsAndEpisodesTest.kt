/*
 * Covers the details screen and the episode list. The tests check how a file's fields are
 * formatted or hidden and how Play resolves a stream link or reports an unlinked account. They
 * also check how Edit removes one file from the saved library, and how episode lists are ordered
 * and played. Screens receive their file or group through intent extras, and waits poll until
 * asynchronous work posts its result.
 */
package app.episodes

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.home.HomeViewModel
import app.home.group
import app.home.movie
import app.home.waitFor
import app.model.MediaFile
import app.cloud.signIn
import app.store.LocalStore
import kotlinx.coroutines.runBlocking
import auth.login.AuthPreferences
import com.norvatia.kfilms.tv.R
import com.norvatia.kfilms.tv.feature.details.DetailsActivity
import com.norvatia.kfilms.tv.feature.episodelist.EpisodeListActivity
import com.norvatia.kfilms.tv.feature.player.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DetailsAndEpisodesTest {
    /**
     * Builds a fully started details screen for one file, passed as the "extra_file" parcelable
     * extra.
     */
    private fun details(file: MediaFile) = Robolectric.buildActivity(DetailsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DetailsActivity::class.java).putExtra("extra_file", file)).setup().get()

    @Test fun detailsShowsEveryFieldOfAFullFile() {
        // Rating 7.94 shows as "★ 7.9", and 1610612736 bytes (1.5 × 1024³) as "1.5 GB". Key
        // "webdav" shows as "WebDAV", and the six genres give five chips.
        val activity = details(movie("A.mkv", title = "Alpha", year = 2010, rating = 7.94, serverKey = "webdav", size = 1610612736L,
            description = "About A", genre = listOf("Drama", "Comedy", "War", "Crime", "Music", "Sport")))
        assertEquals("Alpha", activity.findViewById<TextView>(R.id.tvDetailsTitle)!!.text.toString())
        assertEquals("2010  ·  ★ 7.9  ·  MKV  ·  1.5 GB  ·  WebDAV", activity.findViewById<TextView>(R.id.tvMeta)!!.text.toString())
        assertEquals(5, activity.findViewById<LinearLayout>(R.id.chipContainer)!!.childCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvDescription)!!.visibility)
    }

    @Test fun detailsHidesTheEmptyFieldsOfABareFile() {
        val activity = details(movie("Bare.mkv"))
        assertEquals("Bare", activity.findViewById<TextView>(R.id.tvDetailsTitle)!!.text.toString())
        // With no title, year, rating or key, the title is the name without its extension and the
        // meta line holds only the format.
        assertEquals("MKV", activity.findViewById<TextView>(R.id.tvMeta)!!.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.chipContainer)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvDescription)!!.visibility)
        // A poster with no image falls back to a dark gray background.
        assertEquals(Color.DKGRAY, (activity.findViewById<ImageView>(R.id.ivDetailsPoster)!!.background as ColorDrawable).color)
    }

    @Test fun playResolvesTheWebdavLinkOrShowsNotLinked() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = AuthPreferences.Companion.getPreferences(context)
        // Without fshare credentials Play does not start the player; it shows the fshare
        // not-linked toast.
        prefs.remove("fshareCreds")
        val fshare = details(movie("F.mkv", path = "fshare:file:ABC"))
        fshare.findViewById<View>(R.id.btnPlay)!!.performClick()
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(context.getString(R.string.error_fshare_not_linked), ShadowToast.getTextOfLatestToast())
        // With WebDAV credentials saved, the stream URL is the server URL plus the path, with user
        // and password as URL user info.
        prefs.save("""{"serverUrl":"http://dav.example","username":"u","password":"p"}""", "webdavCreds")
        val file = movie("a.mkv", path = "webdav:/Movies/a.mkv")
        val activity = details(file)
        activity.findViewById<View>(R.id.btnPlay)!!.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        assertEquals(file, started.getParcelableExtra("extra_file", MediaFile::class.java))
        assertEquals("http://u:p@dav.example/Movies/a.mkv", started.getStringExtra("extra_stream_url"))
        // The -1.0 default makes the check fail if the extra is absent; this file starts at 0
        // seconds.
        assertEquals(0.0, started.getDoubleExtra("extra_resume_seconds", -1.0), 0.0)
    }

    @Test fun editTakesOnlyTheShownFileOutOfTheSavedLibrary() {
        signIn(AuthPreferences.Companion.getPreferences(RuntimeEnvironment.getApplication()))
        val activity = details(movie("Quiet Night.mp4", path = "Movies/Quiet Night.mp4"))
        // viewModel is a Lazy, so the wait checks isInitialized before state reads its value.
        val state = { (activity.viewModel.value as HomeViewModel).state.value }
        // The screen's own start-up sync fills and saves the stand-in's library before the press.
        waitFor { activity.viewModel.isInitialized() && state().movies.size == 4 && !state().isSyncing }
        activity.findViewById<View>(R.id.btnEdit)!!.performClick()
        // Waiting for the sync to end as well as the finish ensures the removal has been saved
        // before the store is read.
        waitFor { activity.isFinishing && !state().isSyncing }
        val saved = runBlocking { LocalStore.instance(RuntimeEnvironment.getApplication()).loadSavedData() }
        // Of the four synced movies, only "Quiet Night.mp4" is gone, and the groups are untouched.
        // Sets ignore order.
        assertEquals(setOf("Big Trip (2021).mkv", "Ocean Deep.mp4", "Late Show.mp4"), saved.files.map { it.name }.toSet())
        assertEquals(setOf("Series A", "Series F", "Anime P", "Series W", "Drive Show"), saved.groups.map { it.name }.toSet())
    }

    @Test fun indexServerFolderListsEveryPageAndPlaysTheLast() {
        signIn(AuthPreferences.Companion.getPreferences(RuntimeEnvironment.getApplication()))
        val folder = app.cloud.group("/Series A", "main")
        val activity = Robolectric.buildActivity(EpisodeListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), EpisodeListActivity::class.java).putExtra("extra_group", folder)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvEpisodes)!!
        waitFor { list.adapter != null }
        val episodes = (list.adapter as EpisodeAdapter).episodes.map { it as MediaFile }
        assertEquals(listOf("S01E01.mkv", "S01E02.mkv", "S01E03.mkv", "S01E04.mkv"), episodes.map { it.name })
        // Layout is forced by hand so view holders exist; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 4000, 400)
        (list.findViewHolderForAdapterPosition(3) as EpisodeViewHolder).root.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // Clicking the fourth card starts the player with that same episode.
        assertEquals(episodes[3], shadowOf(activity).nextStartedActivity.getParcelableExtra("extra_file", MediaFile::class.java))
    }

    @Test fun episodeListIsInEpisodeOrderAndPlaysTheClickedOne() {
        val e10 = movie("Show.E10.1080p.mkv")
        val e02 = movie("Show.E02.mkv")
        val activity = Robolectric.buildActivity(EpisodeListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), EpisodeListActivity::class.java)
                .putExtra("extra_group", group("Show", false, listOf(e10, e02)))).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvEpisodes)!!
        waitFor { list.adapter != null }
        assertEquals(listOf(e02, e10), (list.adapter as EpisodeAdapter).episodes)
        list.measure(0, 0); list.layout(0, 0, 1920, 400)
        val first = list.findViewHolderForAdapterPosition(0) as EpisodeViewHolder
        // An episode with no season is titled by its number alone.
        assertEquals("EPISODE 2", first.titleText.text.toString())
        // The "1080p" in the second name is upper-cased by EpisodeCodeParser into that card's
        // first chip.
        assertEquals("1080P", ((list.findViewHolderForAdapterPosition(1) as EpisodeViewHolder).tagContainer.getChildAt(0) as TextView).text)
        first.root.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // The click plays the clicked episode, not the first one stored in the group.
        assertEquals(e02, shadowOf(activity).nextStartedActivity.getParcelableExtra("extra_file", MediaFile::class.java))
    }
}
