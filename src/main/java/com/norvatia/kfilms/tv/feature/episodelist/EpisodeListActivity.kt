/*
 * Shows one group's episodes in a horizontal list and plays the one clicked. onCreate takes the
 * group from the intent, uses its preloaded episodes or else loads every page of its folder from
 * the cloud drive, sorts them and fills the adapter. play and the folder load run inside
 * withApiToast, which turns API failures into a toast and a null result.
 */
package com.norvatia.kfilms.tv.feature.episodelist

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiError
import app.api.ApiException
import app.cloud.CloudDrive
import app.episodes.EpisodeAdapter
import app.episodes.EpisodeComparator
import app.firestore.EpisodeClickListener
import app.model.MediaFile
import app.model.MediaGroup
import app.store.SortComparator
import com.norvatia.kfilms.tv.R
import com.norvatia.kfilms.tv.feature.player.PlayerActivity
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity

/**
 * The episodes of the group in "extra_group" (its preloaded episodes, else its folder), in episode
 * order; a click plays that episode.
 */
class EpisodeListActivity : AppCompatActivity() {
    lateinit var group: MediaGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_episode_list)
        // Without a group the screen has nothing to show, so a missing extra stops the activity at
        // once.
        group = IntentCompat.getParcelableExtra(intent, "extra_group", MediaGroup::class.java)
            ?: throw IllegalStateException("EpisodeListActivity requires EXTRA_GROUP")
        findViewById<TextView>(R.id.tvEpisodeListTitle)!!.text = group.name
        val list = findViewById<RecyclerView>(R.id.rvEpisodes)!!
        list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        lifecycleScope.launch {
            // An empty preloaded list counts as none and triggers a folder load; a failed load
            // falls back to an empty list.
            val episodes = group.preloadedEpisodes?.takeIf { it.isNotEmpty() } ?: withApiToast {
                // Pages are read until no continuation token is left.
                val drive = CloudDrive.get(this@EpisodeListActivity)
                var page = drive.listFolder(group)
                val all = ArrayList(page.episodes)
                // Each page carries a token for the next; for example pages of 50, 50 and 12
                // episodes end with the third's null token and give 112 episodes.
                while (page.nextSkipToken != null) {
                    page = drive.listFolder(group, page.nextSkipToken)
                    all.addAll(page.episodes)
                }
                @Suppress("UNCHECKED_CAST")
                all as List<MediaFile>
            } ?: emptyList()
            // The backdrop is preferred over the cover as the row image; a group with neither
            // passes null.
            list.adapter = EpisodeAdapter(episodes.sortedWith(EpisodeComparator(SortComparator(11), 0)),
                group.backdropPath ?: group.coverPath, EpisodeClickListener { play(it as MediaFile) })
            list.requestFocus()
        }
    }

    // Resolves the episode's link and starts the player at the beginning, as Play on Details does.
    fun play(episode: MediaFile) {
        // Runs in the activity's lifecycle scope, so a pending link lookup is cancelled when the
        // screen is destroyed.
        lifecycleScope.launch {
            withApiToast {
                val url = CloudDrive.get(this@EpisodeListActivity).resolveDownloadLink(episode)
                // Position 0.0 starts playback from the beginning, whatever progress was saved.
                PlayerActivity.start(this@EpisodeListActivity, episode, url, group.coverPath, 0.0)
            }
        }
    }

    // API errors become a long toast and a null result.
    private inline fun <T> withApiToast(block: () -> T): T? = try {
        // Because the function is inline, block may call suspend functions such as listFolder from
        // the calling coroutine.
        block()
    } catch (e: ApiException) {
        Toast.makeText(this, e.toUserMessage(this), Toast.LENGTH_LONG).show(); null
    } catch (e: ApiError) {
        Toast.makeText(this, e.toUserMessage(this), Toast.LENGTH_LONG).show(); null
    }
}
