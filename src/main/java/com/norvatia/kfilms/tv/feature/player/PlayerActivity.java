/*
 * Plays one remote stream full screen and records how far the user got. The launcher start packs
 * the file, stream URL, poster path and resume point into the intent. onCreate reads them back and
 * fails at once if the file or URL is missing. It then builds an ExoPlayer whose requests go
 * through an OkHttp client with timeouts and a retry interceptor, styles subtitles, loads the URL,
 * seeks to the resume point and starts playback. dispatchKeyEvent turns left and right key presses
 * into seeks, onPause hands the position and duration to PlaybackSaver, and onDestroy releases the
 * player.
 */
package com.norvatia.kfilms.tv.feature.player;

import androidx.appcompat.app.AppCompatActivity;

import com.norvatia.kfilms.tv.R;

import androidx.core.content.IntentCompat;

import core.FileSystem;
import androidx.media3.common.MediaItem;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.media3.datasource.okhttp.OkHttpDataSource;

import androidx.media3.extractor.DefaultExtractorsFactory;

import okhttp3.OkHttpClient;

import interceptors.RetryInterceptor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import kotlinx.coroutines.GlobalScope;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import app.model.MediaFile;

import navigation.BackCallback;

import androidx.media3.exoplayer.ExoPlayer;

import playerevents.PlaybackSaver;
import playerevents.PlayerListener;

import repository.ProgressRepository;

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;


import androidx.media3.ui.CaptionStyleCompat;

import java.util.concurrent.TimeUnit;

public final class PlayerActivity extends AppCompatActivity {
    /**
     * Created in onCreate; onPause checks it for null, while dispatchKeyEvent and onDestroy use it
     * directly.
     */
    public ExoPlayer player;
    public PlayerView playerView;
    public MediaFile mediaFile;
    public String posterPath;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this));

        MediaFile file = (MediaFile) IntentCompat.getParcelableExtra(getIntent(), "extra_file", MediaFile.class);
        if (file == null) {
            // Throwing makes a launch without these extras crash the screen at once; start puts
            // both keys, but a null value passed to it still ends here.
            throw new IllegalStateException("missing EXTRA_FILE");
        }
        this.mediaFile = file;

        String url = getIntent().getStringExtra("extra_stream_url");
        if (url == null) {
            throw new IllegalStateException("missing EXTRA_STREAM_URL");
        }
        this.posterPath = getIntent().getStringExtra("extra_poster_path");
        // Defaults to 0.0 when absent, which skips the resume seek below.
        double resumeSeconds = getIntent().getDoubleExtra("extra_resume_seconds", 0.0d);

        playerView = (PlayerView) findViewById(R.id.playerView);

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        httpBuilder.connectTimeout(15L, timeUnit);
        httpBuilder.readTimeout(20L, timeUnit);
        // Connection attempts give up after 15 s and stalled reads after 20 s; the retry
        // interceptor is an application interceptor, so it wraps the whole call.
        httpBuilder.interceptors().add(new RetryInterceptor(1));
        OkHttpClient httpClient = httpBuilder.build();

        OkHttpDataSource.Factory dataSourceFactory = new OkHttpDataSource.Factory(httpClient);
        // Everything the player loads goes through this factory, so every request carries this
        // fixed user-agent header.
        dataSourceFactory.setUserAgent("Mozilla/5.0 (iPhone; CPU iPhone OS 16_5 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/16.5 Mobile/15E148 Safari/604.1");

        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory, new DefaultExtractorsFactory());
        ExoPlayer mediaPlayer = new ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory).build();
        this.player = mediaPlayer;

        PlayerView playerView2 = this.playerView;
        playerView2.setPlayer(mediaPlayer);

        ExoPlayer mediaPlayer2 = this.player;

        mediaPlayer2.addListener(new PlayerListener(this));

        PlayerView playerView3 = this.playerView;
        SubtitleView subtitleView = playerView3.getSubtitleView();
        if (subtitleView != null) {
            // White text (-1 is 0xFFFFFFFF) on black at alpha 140 of 255, a transparent window
            // (0), edge type 1 (CaptionStyleCompat.EDGE_TYPE_OUTLINE) in opaque black, and the
            // default typeface (null).
            subtitleView.setStyle(new CaptionStyleCompat(-1, Color.argb(140, 0, 0, 0), 0, 1, -16777216, null));
        }

        ExoPlayer mediaPlayer3 = this.player;

        // Build a single media item for the stream URL
        Uri uri = null;
        Uri uriParsed = Uri.parse(url);
        if (uriParsed != null) {
            uri = uriParsed;
        }
        mediaPlayer3.setMediaItem(MediaItem.fromUri(uri));

        ExoPlayer mediaPlayer4 = this.player;
        mediaPlayer4.prepare();

        if (resumeSeconds > 0.0d) {
            ExoPlayer mediaPlayer5 = this.player;
            int currentWindowIndex = mediaPlayer5.getCurrentWindowIndex();
            // Fractional seconds are cut to whole milliseconds: 42.5 s becomes 42500 ms and 1.0009
            // s becomes 1000 ms.
            long resumeMs = (long) (resumeSeconds * 1000);
            mediaPlayer5.seekTo(currentWindowIndex, resumeMs);
        }

        ExoPlayer mediaPlayer6 = this.player;
        // Playback begins by itself once enough data is buffered.
        mediaPlayer6.setPlayWhenReady(true);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // D-pad left/right seeks back/forward and shows the controller
        if (event.getAction() == 0) {
            int keyCode = event.getKeyCode();
            if (keyCode == 21) {
                ExoPlayer mediaPlayer = this.player;
                // seekBack and seekForward move by the player's seek increments; the builder sets
                // none, so the library defaults apply.
                mediaPlayer.seekBack();
                PlayerView playerView = this.playerView;
                playerView.showController();
                return true;
            }
            if (keyCode == 22) {
                ExoPlayer mediaPlayer2 = this.player;
                mediaPlayer2.seekForward();
                PlayerView playerView2 = this.playerView;
                playerView2.showController();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onPause() {
        ExoPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            // Milliseconds become seconds: 90500 ms gives 90.5.
            double currentPosition = mediaPlayer.getCurrentPosition() / 1000.0d;
            ExoPlayer mediaPlayer2 = this.player;
            long durationMs = mediaPlayer2.getDuration();
            double duration;
            // This value is Media3's C.TIME_UNSET, which the player returns while the duration is
            // unknown. Mapping it to 0 makes the save below skip.
            if (durationMs == -9223372036854775807L) {
                duration = 0.0d;
            } else {
                duration = durationMs / 1000.0d;
            }
            // Save the watch progress only when both values are known
            if (!(currentPosition <= 0.0d) && !(duration <= 0.0d)) {
                FileSystem fileSystem = ProgressRepository.provider;
                Context applicationContext = getApplicationContext();
                // The computed seconds are passed in as values, so the save does not read the
                // player again. The process-wide scope lets the save finish after the screen closes.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaybackSaver(fileSystem.get(applicationContext), this, currentPosition, duration, null));
            }
        }
        // The save is launched before super.onPause, while the player still holds its current
        // position.
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        ExoPlayer mediaPlayer = this.player;
        // Release the player and everything it holds
        mediaPlayer.release();
        super.onDestroy();
    }

    /** The one launcher: the stream starts at resumeSeconds when that is over 0. */
    public static void start(Context context, MediaFile file, String streamUrl, String posterPath, double resumeSeconds) {
        // These extra keys must match the ones onCreate reads. The resume point is stored as a
        // double to match getDoubleExtra.
        context.startActivity(new Intent(context, PlayerActivity.class).putExtra("extra_file", file).putExtra("extra_stream_url", streamUrl)
                .putExtra("extra_poster_path", posterPath).putExtra("extra_resume_seconds", resumeSeconds));
    }

}
