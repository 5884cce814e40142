package com.norvatia.kfilms.tv.feature.player;

import analytics.AnalyticsCollector;

import bandwidth.DefaultTransferMeter;
import bandwidth.ListenerRegistration;
import bandwidth.TransferMeter;

import base.BaseActivity;

import collect.ImmutableList;
import collect.ImmutableLists;

import com.norvatia.kfilms.tv.R;

import compat.IntentCompat;

import core.ClippingConfiguration;
import core.DataSourceAdapter;
import core.DataSourceFactory;
import core.DrmConfiguration;
import core.FileSystem;
import core.LibraryInfo;
import core.LocalConfiguration;
import core.MediaItem;
import core.MediaMetadata;
import core.MediaMetadataBuilder;

import coroutines.CoroutineLauncher;

import datasource.ExtractorsFactory;
import datasource.ImageConfig;

import errors.PlaybackException;

import events.ReleaseEvent;

import extractor.ExtractorFactory;

import http.HttpClient;
import http.HttpClientBuilder;

import interceptors.RetryInterceptor;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.media.Spatializer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Surface;

import androidx.lifecycle.P_2;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import app.model.MediaFile;

import navigation.BackCallback;

import playback.AudioFocusManager;
import playback.IndexedTask;
import playback.InternalHandler;
import playback.MediaPlayer;
import playback.PlaybackInfo;
import playback.PlayerBuilder;
import playback.PlaylistEntry;
import playback.PlaylistItem;
import playback.SetMediaItemsMessage;
import playback.Timeline;

import playerevents.PlaybackSaver;
import playerevents.PlayerListener;

import repository.ProgressRepository;

import runnables.IndexedRunnable;

import source.MediaSource;
import source.MediaSourceFactory;
import source.ShuffleOrder;

import spatial.SpatializerWrapper;

import text.CueList;

import tracks.SpatializerListener;
import tracks.TrackSelector;

import util.Assertions;
import util.Constants;
import util.HandlerWrapper;

import widgets.CaptionStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Plays one stream URL taken from intent extras. Progress is saved on pause and the player is torn
 * down on destroy.
 */
public final class PlayerActivity extends BaseActivity {
    public MediaPlayer player;
    public PlayerView playerView;
    public MediaFile mediaFile;
    public String posterPath;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this));

        MediaFile file = (MediaFile) IntentCompat.getParcelableExtra(getIntent(), "extra_file", MediaFile.class);
        // The file and stream URL extras are required, and a missing one makes onCreate throw.
        // Poster path may be null, and resume seconds defaults to 0.
        if (file == null) {
            throw new IllegalStateException("missing EXTRA_FILE");
        }
        this.mediaFile = file;

        String url = getIntent().getStringExtra("extra_stream_url");
        if (url == null) {
            throw new IllegalStateException("missing EXTRA_STREAM_URL");
        }
        this.posterPath = getIntent().getStringExtra("extra_poster_path");
        double resumeSeconds = getIntent().getDoubleExtra("extra_resume_seconds", 0.0d);

        playerView = (PlayerView) findViewById(R.id.playerView);

        HttpClientBuilder httpBuilder = new HttpClientBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Connect timeout is 15 s and read timeout is 20 s.
        httpBuilder.connectTimeout(15L, timeUnit);
        httpBuilder.readTimeout(20L, timeUnit);
        httpBuilder.interceptors.add(new RetryInterceptor(1));
        HttpClient httpClient = new HttpClient(httpBuilder);

        ImageConfig dataSourceFactory = new ImageConfig(httpClient);
        dataSourceFactory.userAgent = "Mozilla/5.0 (iPhone; CPU iPhone OS 16_5 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/16.5 Mobile/15E148 Safari/604.1";

        MediaSourceFactory mediaSourceFactory = new MediaSourceFactory(dataSourceFactory, new ExtractorFactory());
        PlayerBuilder playerBuilder = new PlayerBuilder(this);
        // The builder may only be used once. buildCalled is set before the player is constructed,
        // so a second build would fail this check.
        Assertions.checkState(!playerBuilder.buildCalled);
        playerBuilder.mediaSourceFactorySupplier = new IndexedTask(0, mediaSourceFactory);
        Assertions.checkState(!playerBuilder.buildCalled);
        playerBuilder.buildCalled = true;
        MediaPlayer mediaPlayer = new MediaPlayer(playerBuilder);
        this.player = mediaPlayer;

        PlayerView playerView2 = this.playerView;
        playerView2.setPlayer(mediaPlayer);

        MediaPlayer mediaPlayer2 = this.player;

        mediaPlayer2.listeners.add(new PlayerListener(this));

        PlayerView playerView3 = this.playerView;
        SubtitleView subtitleView = playerView3.getSubtitleView();
        if (subtitleView != null) {
            subtitleView.setStyle(new CaptionStyle(-1, Color.argb(140, 0, 0, 0), 0, 1, -16777216, null));
        }

        MediaPlayer mediaPlayer3 = this.player;

        // Build a single media item for the stream URL
        DataSourceFactory factory = new DataSourceFactory();
        new ExtractorsFactory();
        List subtitles = Collections.emptyList();
        ImmutableList adsLoaderProvider = ImmutableList.EMPTY;
        MediaMetadataBuilder builder = new MediaMetadataBuilder();
        DrmConfiguration drmConfig = DrmConfiguration.NONE;

        Uri uri = null;
        Uri uriParsed = Uri.parse(url);
        if (uriParsed != null) {
            uri = uriParsed;
        }
        // A null URI gives an item with no local configuration. The long constant is the same
        // sentinel that onPause treats as an unknown duration.
        ImmutableList mediaItemsList = ImmutableLists.of(new MediaItem("", new DataSourceAdapter(factory), uri != null ? new LocalConfiguration(uri, null, null, subtitles, adsLoaderProvider, -9223372036854775807L) : null, new ClippingConfiguration(builder), MediaMetadata.EMPTY, drmConfig));

        mediaPlayer3.checkThread();

        ArrayList mediaSourcesList = new ArrayList();

        for (int i = 0; i < mediaItemsList.count; i++) {
            MediaItem mediaItem = (MediaItem) mediaItemsList.get(i);
            mediaSourcesList.add(mediaPlayer3.mediaSourceFactory.create(mediaItem));
        }

        mediaPlayer3.checkThread();

        // Replace the current playlist with the new sources
        mediaPlayer3.updateState(mediaPlayer3.playbackInfo);
        mediaPlayer3.getCurrentPosition();
        mediaPlayer3.pendingOperations++;
        ArrayList playlist = mediaPlayer3.playlist;
        if (!playlist.isEmpty()) {
            int size = playlist.size();
            // Removed from the end so earlier indices do not shift during the loop.
            for (int i = size - 1; i >= 0; i--) {
                playlist.remove(i);
            }
            ShuffleOrder shuffleOrder = mediaPlayer3.shuffleOrder;
            int[] indices = shuffleOrder.shuffledIndices;
            // Shuffle entries pointing at removed items are dropped, and entries past them move
            // down by size. Negative entries are kept as is. With size 2, [3,0,2,1] becomes [1,0].
            int[] newIndices = new int[indices.length - size];
            int removed = 0;
            for (int position = 0; position < indices.length; position++) {
                int index = indices[position];
                if (index < 0 || index >= size) {
                    int insertIndex = position - removed;
                    int updatedIndex = index >= 0 ? index - size : index;
                    newIndices[insertIndex] = updatedIndex;
                } else {
                    removed++;
                }
            }
            // The new Random is seeded from the old one, so the shuffle sequence continues from
            // the old generator's state.
            mediaPlayer3.shuffleOrder = new ShuffleOrder(newIndices, new Random(shuffleOrder.random.nextLong()));
        }

        ArrayList insertedPlaylistItems = new ArrayList();

        int index = 0;
        while (index < mediaSourcesList.size()) {
            MediaSource mediaSource = (MediaSource) mediaSourcesList.get(index);
            PlaylistItem playlistItem = new PlaylistItem(mediaSource, mediaPlayer3.mediaSourceProvider);
            insertedPlaylistItems.add(playlistItem);
            PlaylistEntry playlistEntry = new PlaylistEntry(playlistItem.uid, playlistItem.mediaSource);
            // Inserted at the loop index, so the playlist order matches the source order.
            playlist.add(index, playlistEntry);
            index++;
        }

        // The shuffle order grows by the inserted count so its length matches the playlist.
        ShuffleOrder newShuffleOrder = mediaPlayer3.shuffleOrder.cloneAndInsert(insertedPlaylistItems.size());
        mediaPlayer3.shuffleOrder = newShuffleOrder;

        Timeline timeline = new Timeline(playlist, mediaPlayer3.shuffleOrder);
        if (!timeline.isEmpty() && -1 >= timeline.windowCount) {
            throw new PlaybackException();
        }

        boolean shuffleModeEnabled = mediaPlayer3.shuffleModeEnabled;
        int firstWindowIndex = timeline.getFirstWindowIndex(shuffleModeEnabled);

        PlaybackInfo playbackInfo = mediaPlayer3.playbackInfo;
        int bufferingState = 2;

        PlaybackInfo playbackInfoResult = mediaPlayer3.buildPlaybackInfo(playbackInfo, timeline, mediaPlayer3.resolveSeekPosition(timeline, firstWindowIndex, -9223372036854775807L));

        int playbackState = playbackInfoResult.playbackState;
        // An idle state (1) is left unchanged. Otherwise the state becomes 4 when the first window
        // is missing from the timeline, and buffering (2) when it is present.
        if (firstWindowIndex != -1 && playbackState != 1) {
            if (timeline.isEmpty() || firstWindowIndex >= timeline.windowCount) {
                playbackState = 4;
            } else {
                playbackState = bufferingState;
            }
        }

        PlaybackInfo updatedPlaybackInfo = playbackInfoResult.withPlaybackState(playbackState);

        long toMicros = Constants.toMicros(-9223372036854775807L);
        ShuffleOrder shuffleOrder2 = mediaPlayer3.shuffleOrder;
        SetMediaItemsMessage setMediaItemsMessage = new SetMediaItemsMessage(insertedPlaylistItems, shuffleOrder2, firstWindowIndex, toMicros);
        // Hands the new items, shuffle order, first window and unset start position to the
        // internal handler's thread.
        mediaPlayer3.internalHandler.handler.obtainMessage(17, setMediaItemsMessage).sendToTarget();

        PlaybackInfo oldPlaybackInfo = mediaPlayer3.playbackInfo;

        // The flag passed here is true only when the period uid changed and the old timeline was
        // not empty.
        mediaPlayer3.updatePlayback(updatedPlaybackInfo, 0, !oldPlaybackInfo.periodId.periodUid.equals(updatedPlaybackInfo.periodId.periodUid) && !oldPlaybackInfo.timeline.isEmpty(), 4, mediaPlayer3.getPlaybackState(updatedPlaybackInfo), -1, false);

        MediaPlayer mediaPlayer4 = this.player;
        mediaPlayer4.prepare();

        // Zero or negative keeps the default start. The cast drops fractional milliseconds, so
        // 90.5 s becomes 90500 ms.
        if (resumeSeconds > 0.0d) {
            MediaPlayer mediaPlayer5 = this.player;
            int currentWindowIndex = mediaPlayer5.getCurrentWindowIndex();
            long resumeMs = (long) (resumeSeconds * 1000);
            mediaPlayer5.seekToWindow(currentWindowIndex, resumeMs, false);
        }

        MediaPlayer mediaPlayer6 = this.player;
        mediaPlayer6.setPlayWhenReady(true);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // D-pad left/right seeks back/forward and shows the controller
        if (event.getAction() == 0) {
            int keyCode = event.getKeyCode();
            if (keyCode == 21) {
                MediaPlayer mediaPlayer = this.player;
                // Negated so the same seek call moves backwards.
                long seekBack = -mediaPlayer.seekBackIncrement;
                mediaPlayer.checkThread();
                mediaPlayer.seekInternal(11, seekBack);
                PlayerView playerView = this.playerView;
                playerView.j(playerView.i());
                return true;
            }
            if (keyCode == 22) {
                MediaPlayer mediaPlayer2 = this.player;
                long seekForward = mediaPlayer2.seekForwardIncrement;
                mediaPlayer2.checkThread();
                mediaPlayer2.seekInternal(12, seekForward);
                PlayerView playerView2 = this.playerView;
                playerView2.j(playerView2.i());
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onPause() {
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            // Position is converted from ms to seconds, so 754000 becomes 754.0.
            double currentPosition = mediaPlayer.getCurrentPosition() / 1000.0d;
            MediaPlayer mediaPlayer2 = this.player;
            long durationMs = mediaPlayer2.getDuration();
            double duration;
            // An unknown duration becomes 0, so the check below skips saving.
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
                // player again.
                CoroutineLauncher.launch(P_2.e(this), null, null, new PlaybackSaver(fileSystem.get(applicationContext), this, currentPosition, duration, null), 3);
            }
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        MediaPlayer mediaPlayer = this.player;
        // Release the player and everything it holds
        StringBuilder builder = new StringBuilder("Release ").append(Integer.toHexString(System.identityHashCode(mediaPlayer)))
                .append(" [AndroidXMedia3/1.4.1] [").append(Constants.deviceInfo).append("] [");
        HashSet registeredModules = LibraryInfo.registeredModules;
        String registeredModulesString;
        synchronized (LibraryInfo.class) {
            registeredModulesString = LibraryInfo.registeredModulesString;
        }
        Assertions.logInfo("ExoPlayerImpl", builder.append(registeredModulesString).append("]").toString());
        mediaPlayer.checkThread();
        int sdkInt = Constants.sdkInt;
        // The audio track is released here only below SDK 21.
        if (sdkInt < 21) {
            AudioTrack track = mediaPlayer.audioTrack;
            if (track != null) {
                track.release();
                mediaPlayer.audioTrack = null;
            }
        }
        mediaPlayer.becomingNoisyManager.disable();
        AudioFocusManager audioFocusManager = mediaPlayer.audioFocusManager;
        // The player reference is cleared before focus is abandoned, so focus changes no longer
        // reach the player.
        audioFocusManager.playerControl = null;
        audioFocusManager.abandonFocus();
        audioFocusManager.setFocusState(0);
        InternalHandler internalHandler = mediaPlayer.internalHandler;
        boolean released;
        // The wait for the handler's thread is bounded by releaseTimeoutMs. An already released
        // handler or a dead thread counts as released.
        synchronized (internalHandler) {
            if (!internalHandler.released && internalHandler.looper.getThread().isAlive()) {
                internalHandler.handler.sendEmptyMessage(7);
                internalHandler.waitUninterruptibly(new IndexedTask(1, internalHandler), internalHandler.releaseTimeoutMs);
                released = internalHandler.released;
            } else {
                released = true;
            }
        }
        // A failed release is reported while listeners are still registered, because they are
        // released on the next line.
        if (!released) {
            mediaPlayer.listeners.sendEvent(10, new ReleaseEvent(29));
        }
        mediaPlayer.listeners.release();
        mediaPlayer.eventHandler.handler.removeCallbacksAndMessages(null);
        TransferMeter transferMeter = mediaPlayer.transferMeter;
        AnalyticsCollector analyticsCollector = mediaPlayer.analyticsCollector;
        CopyOnWriteArrayList registrations = (CopyOnWriteArrayList) ((DefaultTransferMeter) transferMeter).eventDispatcher.listeners;
        // CopyOnWriteArrayList iterates a snapshot, so removing inside the loop does not throw.
        for (ListenerRegistration registration : (CopyOnWriteArrayList<ListenerRegistration>) registrations) {
            if (registration.listener == analyticsCollector) {
                registration.released = true;
                registrations.remove(registration);
            }
        }
        PlaybackInfo playbackInfo = mediaPlayer.playbackInfo;
        // An offload sleep is ended before the state is forced to idle.
        if (playbackInfo.sleepingForOffload) {
            mediaPlayer.playbackInfo = playbackInfo.copyAwake();
        }
        PlaybackInfo idleInfo = mediaPlayer.playbackInfo.withPlaybackState(1);
        mediaPlayer.playbackInfo = idleInfo;
        PlaybackInfo loadingInfo = idleInfo.withLoadingPeriodId(idleInfo.periodId);
        mediaPlayer.playbackInfo = loadingInfo;
        // The buffered position is pinned to the current position and the total buffered duration
        // is set to zero.
        loadingInfo.bufferedPositionUs = loadingInfo.positionUs;
        mediaPlayer.playbackInfo.totalBufferedDurationUs = 0L;
        AnalyticsCollector collector = mediaPlayer.analyticsCollector;
        HandlerWrapper collectorHandler = collector.handler;
        Assertions.checkNotNull(collectorHandler);
        collectorHandler.post(new IndexedRunnable(9, collector));
        TrackSelector trackSelector = (TrackSelector) mediaPlayer.trackSelector;
        Object lock = trackSelector.lock;
        synchronized (lock) {
            // Spatializer exists only from API 32, so the listener is removed only there, under
            // the selector's lock.
            if (sdkInt >= 32) {
                SpatializerWrapper spatializerWrapper = trackSelector.spatializerWrapper;
                if (spatializerWrapper != null) {
                    SpatializerListener listener = (SpatializerListener) spatializerWrapper.listener;
                    if (listener != null && (Handler) spatializerWrapper.handler != null) {
                        ((Spatializer) spatializerWrapper.spatializer).removeOnSpatializerStateChangedListener(listener);
                        ((Handler) spatializerWrapper.handler).removeCallbacksAndMessages(null);
                        spatializerWrapper.handler = null;
                        spatializerWrapper.listener = null;
                    }
                }
            }
        }
        trackSelector.invalidationListener = null;
        trackSelector.bandwidthMeter = null;
        mediaPlayer.removeSurfaceCallbacks();
        Surface surface = mediaPlayer.surface;
        if (surface != null) {
            // The surface is released and the reference dropped so it is not reused.
            surface.release();
            mediaPlayer.surface = null;
        }
        mediaPlayer.currentCues = CueList.EMPTY;
        // Called last, after the player has been torn down.
        super.onDestroy();
    }

}
