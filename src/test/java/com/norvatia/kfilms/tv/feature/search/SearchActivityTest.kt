/*
 * Saves two files and one group to LocalStore and then builds SearchActivity. Before any test
 * runs, it waits until the results adapter holds all three items. shown reads the adapter as
 * names, and type sets the query and reads the results back. The tests cover the initial
 * newest-first order, matching that ignores accents and case, empty results, click navigation by
 * item type, and the side menu's label and screens.
 */
package com.norvatia.kfilms.tv.feature.search

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.model.MediaCategory
import app.model.MediaFile
import app.model.MediaFormat
import app.model.MediaGroup
import app.store.LocalStore
import com.norvatia.kfilms.tv.R
import com.norvatia.kfilms.tv.feature.addmedia.AddMediaActivity
import com.norvatia.kfilms.tv.feature.details.DetailsActivity
import com.norvatia.kfilms.tv.feature.episodelist.EpisodeListActivity
import com.norvatia.kfilms.tv.feature.pairing.PairingActivity
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The search screen over a saved library with Vietnamese titles. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SearchActivityTest {
    /**
     * Only the title, file name and date vary; the Date is built from the millisecond value at,
     * and the path becomes /m/<name>.
     */
    private fun file(title: String?, name: String, at: Long) = MediaFile(name, "/m/$name", 1L, MediaFormat.MP4,
        MediaCategory.MOVIE, Date(at), "k", null, title, null, null, null, emptyList(), null)

    /**
     * This initializer runs once per test instance, so it saves the library again before each
     * test.
     */
    private val a: SearchActivity = run {
        // Dated at 2000 ms, the group falls between the files at 1000 and 3000, which puts it in
        // the middle of a newest-first list.
        val group = MediaGroup("Nhà Bà Nữ", "/s/nha", "k", Date(2_000), 3, null, null, false, null, null, null, null, emptyList(), null, null)
        runBlocking { LocalStore.instance(RuntimeEnvironment.getApplication())
            .saveLibrary(listOf(file("Đất Rừng Phương Nam", "dat.mkv", 1_000), file(null, "Quỷ Cẩu.mp4", 3_000)), listOf(group)) }
        Robolectric.buildActivity(SearchActivity::class.java).setup().get().also { act ->
            repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (act.resultsAdapter.size() == 3) return@also; Thread.sleep(25) }
            fail("library not shown")
        }
    }

    /**
     * Files are shown by file name, not title. Any item that is neither MediaFile nor MediaGroup
     * would throw ClassCastException.
     */
    private fun shown() = (0 until a.resultsAdapter.size()).map { a.resultsAdapter.get(it).let { x -> if (x is MediaFile) x.name else (x as MediaGroup).name } }

    /**
     * No idling follows setText, so the assertions rely on the results changing within that call.
     */
    private fun type(q: String): List<String> { a.searchInput.setText(q); return shown() }

    /**
     * The dates 3000, 2000 and 1000 give this order.
     */
    @Test fun opensWithEverythingNewestFirst() = assertEquals(listOf("Quỷ Cẩu.mp4", "Nhà Bà Nữ", "dat.mkv"), shown())

    @Test fun filterFoldsAccentsAndCase() {
        // Only the title Đất Rừng Phương Nam contains "rung", so the padded query matches through
        // the title after trimming, lower-casing and stripping marks such as Đ→d.
        assertEquals(listOf("dat.mkv"), type("  DAT rung "))
        assertEquals(listOf("Nhà Bà Nữ"), type("nha ba"))
        // This file has a null title, so the query can only match its name.
        assertEquals(listOf("Quỷ Cẩu.mp4"), type("quy cau"))
    }

    @Test fun noMatchEmptiesGridAndClearingShowsAll() {
        assertEquals(emptyList<String>(), type("zzz"))
        // An empty query brings back all three items.
        assertEquals(3, type("").size)
    }

    @Test fun clickOpensDetailsOrEpisodeList() {
        // Idling first lets the grid lay out; without view holders,
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle()
        // Position 0 is the newest file, so its click must open DetailsActivity.
        a.resultsGrid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(DetailsActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.resultsGrid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val group = shadowOf(a).nextStartedActivity
        assertEquals(EpisodeListActivity::class.java.name, group.component!!.className)
        // The group travels to EpisodeListActivity as a Parcelable under "extra_group".
        assertEquals("Nhà Bà Nữ", group.getParcelableExtra("extra_group", MediaGroup::class.java)!!.name)
    }

    @Test fun menuOpensItsScreens() {
        val label = a.findViewById<TextView>(R.id.menu_config_text)!!
        // The label starts with the menu_config_off text. It is hidden while the search input has
        // focus and shown again when menuConfig has focus.
        assertEquals(a.getString(R.string.menu_config_off), label.text)
        a.searchInput.requestFocus()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, label.visibility)
        a.menuConfig.requestFocus()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, label.visibility)
        a.menuAddMedia.performClick()
        assertEquals(AddMediaActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.menuConfig.performClick()
        assertEquals(PairingActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
