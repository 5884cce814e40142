/*
 * Lets the user add a media item by URL to the locally stored library, either wrapped in a
 * one-file group or as a standalone file. Both add paths derive a display name and format through
 * resolveMediaSource and show an inline error if that fails. On success they load the saved
 * snapshot, drop any entry with the same pathHash, append the new one, re-sort, save both lists
 * and close the screen. onCreate binds views and wires the side menu only when its layer exists,
 * and onResume refreshes the reader-mode menu entry. The error view is shared state: showError
 * reveals it and a successful add hides it.
 */
package com.norvatia.kfilms.tv.feature.addmedia

import addmedia.MenuClickListener
import addmedia.MenuFocusListener
import addmedia.MenuHighlighter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.norvatia.kfilms.tv.R
import androidx.appcompat.app.AppCompatActivity
import app.model.MediaFile
import app.model.MediaFormat
import app.model.MediaGroup
import auth.login.UserPrefs
import app.store.LocalStore
import app.store.SortComparator

class AddMediaActivity : AppCompatActivity(R.layout.activity_add_media) {

    lateinit var urlInput: EditText
    lateinit var errorText: TextView

    var busy = false

    lateinit var menuHome: View
    lateinit var menuSearch: View
    lateinit var menuAddMedia: View
    lateinit var menuConfig: View

    /**
     * Wraps the URL in a single-file MediaGroup whose folderPath is "post:" plus that file's
     * pathHash, and stores it in the group list; unlike addRemoteMedia it skips the http/https
     * scheme check.
     */
    suspend fun addFromUrl(url: String, groupName: String) {
        val uri = try { Uri.parse(url) } catch (e: Exception) {
            showError(getString(R.string.error_bad_url))
            return
        }
        // A null result means neither a query parameter nor the last path segment carried an
        // extension that MediaFormat.fromExtension accepts.
        val (name, format) = resolveMediaSource(uri) ?: run {
            showError(getString(R.string.error_no_video_at_url))
            return
        }
        errorText.visibility = View.GONE
        // Size is stored as 0 because nothing here reads the remote content.
        val mf = MediaFile(name = name, path = url, size = 0L, format = format)
        val mg = MediaGroup(
            name = groupName,
            folderPath = "post:${mf.pathHash}",
            serverKey = 1,
            files = listOf(mf),
        )
        val localStore = LocalStore.instance(this)
        val snap = localStore.loadSavedData()
        // Replace any existing group with the same id, then re-sort
        @Suppress("UNCHECKED_CAST")
        val groups = ((snap.groups as List<MediaGroup>).filterNot { it.pathHash == mg.pathHash } + mg)
            .sortedWith(SortComparator(9))
        // The file list is written back as loaded, because saveLibrary takes both lists together.
        @Suppress("UNCHECKED_CAST")
        localStore.saveLibrary(snap.files as List<MediaFile>, groups)
        Toast.makeText(this, R.string.add_media_success, Toast.LENGTH_SHORT).show()
        finish()
    }

    suspend fun addRemoteMedia(url: String) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            showError(getString(R.string.error_bad_url))
            return
        }
        val uri = try { Uri.parse(url) } catch (e: Exception) {
            showError(getString(R.string.error_bad_url))
            return
        }
        val (name, format) = resolveMediaSource(uri) ?: run {
            showError(getString(R.string.error_no_video_at_url))
            return
        }
        errorText.visibility = View.GONE                      // clear any error from a prior attempt

        val mf = MediaFile(
            name = name,
            path = url,
            size = 0L,
            format = format,
        )
        val localStore = LocalStore.instance(this)
        val snap = localStore.loadSavedData()
        // Replace any existing file with the same id, then re-sort
        @Suppress("UNCHECKED_CAST")
        val files = ((snap.files as List<MediaFile>).filterNot { it.pathHash == mf.pathHash } + mf)
            .sortedWith(SortComparator(10))
        @Suppress("UNCHECKED_CAST")
        localStore.saveLibrary(files, snap.groups as List<MediaGroup>)
        Toast.makeText(this, R.string.add_media_success, Toast.LENGTH_SHORT).show()
        finish()
    }

    fun resolveMediaSource(uri: Uri): Pair<String, MediaFormat>? {
        // 1. Check every query parameter for a file name with a known extension.
        for (key in uri.queryParameterNames) {
            // runCatching-style guard: a single unreadable parameter shouldn't abort
            // iterating the remaining ones.
            val decoded = try {
                Uri.decode(uri.getQueryParameter(key) ?: continue)
            } catch (e: Exception) {
                continue
            }
            // Passing decoded as the default keeps the whole value when it has no slash; a
            // trailing slash leaves an empty base, so that parameter is skipped.
            val base = decoded.substringAfterLast('/', decoded).takeIf { it.isNotEmpty() } ?: continue
            // A name without a dot yields an empty extension here.
            val ext = base.substringAfterLast('.', "")
            val fmt = MediaFormat.fromExtension(ext) ?: continue
            return Pair(base, fmt)
        }
        // 2. Fall back to last path segment (plain URLs like .../video.mkv).
        val seg = uri.lastPathSegment?.takeIf { it.isNotEmpty() } ?: "stream"
        val fmt = MediaFormat.fromExtension(seg.substringAfterLast('.', "")) ?: return null
        return Pair(seg, fmt)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        urlInput = findViewById(R.id.add_media_input)
        errorText = findViewById(R.id.error_text)
        menuHome = findViewById(R.id.menu_home)
        menuSearch = findViewById(R.id.menu_search)
        menuAddMedia = findViewById(R.id.menu_add_media)
        menuConfig = findViewById(R.id.menu_config)

        val menuHost = findViewById<ViewGroup>(R.id.menu_host)
        val menuLayer: View? = findViewById(R.id.menu_layer)
        // Menu listeners and sizing are applied only when the layout has menu_layer; the input and
        // Save button are wired either way.
        if (menuLayer != null) {
            // This screen is the add-media destination, so its menu item starts selected.
            menuAddMedia.isSelected = true

            val highlighter = MenuHighlighter(menuHost, this, menuLayer, INITIAL_VALUE)
            val density = resources.displayMetrics.density
            // 80 dp converted to pixels, e.g. density 2.0 gives 160 px.
            menuLayer.layoutParams.width = (80 * density).toInt()
            menuLayer.setBackgroundResource(0)

            // One focus listener instance is shared by all four menu items.
            val focusListener = MenuFocusListener(menuHost, this, highlighter, 0)
            menuHome.onFocusChangeListener = focusListener
            menuSearch.onFocusChangeListener = focusListener
            menuAddMedia.onFocusChangeListener = focusListener
            menuConfig.onFocusChangeListener = focusListener

            menuHome.setOnClickListener(MenuClickListener(this, 1))
            menuSearch.setOnClickListener(MenuClickListener(this, 2))
            menuAddMedia.setOnClickListener(MenuClickListener(this, 3))
            menuConfig.setOnClickListener(MenuClickListener(this, 4))
        }
        // Initial focus goes to the URL field so input can start at once.
        urlInput.requestFocus()
        // Save button
        findViewById<Button>(R.id.btn_save).setOnClickListener(MenuClickListener(this, 0))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a reader-mode change made on another screen shows here on
        // return.
        val reader = UserPrefs.instanceFor(this)
        val icon: ImageView? = findViewById(R.id.menu_reader_icon)
        if (icon != null) {
            val text: TextView? = findViewById(R.id.menu_reader_text)
            if (text != null) {
                val isReaderModeActive = reader.state.value
                // The state value is cast to Boolean here, and the cast lets the next line use it
                // directly.
                icon.setImageResource(if (isReaderModeActive as Boolean) R.drawable.ic_layers else R.drawable.ic_book)
                text.text = getString(if (isReaderModeActive) R.string.reader_mode_back_short else R.string.reader_mode_short)
            }
        }
    }

    /**
     * Shows the message inline instead of closing the screen, so the user can correct the URL and
     * retry.
     */
    fun showError(message: String) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Passed to MenuHighlighter as its starting value.
         */
        const val INITIAL_VALUE = 0
        const val `$stable` = 0
    }
}
