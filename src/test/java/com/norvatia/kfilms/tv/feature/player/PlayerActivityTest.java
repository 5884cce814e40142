/*
 * Plays a generated silent MP3 through PlayerActivity from a local HttpServer. The server records
 * the User-Agent and Authorization headers of each request. open builds a MediaFile for a link
 * that carries credentials and starts the activity from the intent that PlayerActivity.start
 * produces. It then pumps the main and playback loopers until the player is ready. The tests check
 * the request headers, the resume position, D-pad seeking, progress saved on close, and the
 * player's release on destroy. tearDown destroys the activity unless a test already did, then
 * stops the server.
 */
package com.norvatia.kfilms.tv.feature.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.media3.common.Player;

import app.model.MediaFile;
import app.model.MediaFormat;
import app.store.LocalStore;
import app.store.WatchProgress;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import repository.ProgressRepository;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PlayerActivityTest {
    // 1700 MPEG-2.5 layer III frames at 8 kb/s, 72 bytes each: 122.4 s of silence. No renderer
    // takes it under Robolectric, so the player's own clock moves the position.
    private static final byte[] MP3 = new byte[72 * 1700];
    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String userAgent;
    private volatile String authorization;
    private ActivityController<PlayerActivity> controller;
    private PlayerActivity activity;
    private MediaFile file;

    @Before
    public void setUp() throws Exception {
        // Writes the same four header bytes at the start of each 72-byte frame (offsets 0, 72,
        // ..., 122328); the other 68 bytes of each frame stay zero.
        for (int i = 0; i < MP3.length; i += 72) {
            MP3[i] = (byte) 0xFF; MP3[i + 1] = (byte) 0xE3; MP3[i + 2] = 0x18; MP3[i + 3] = (byte) 0xC4;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/movie.mp3", exchange -> {
            userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            // Every request gets the whole 122400 bytes with status 200, whatever Range header it
            // sends.
            exchange.sendResponseHeaders(200, MP3.length);
            exchange.getResponseBody().write(MP3);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // controller stays null if open failed before building the activity, and the isDestroyed
        // check skips tests that destroyed it themselves.
        if (controller != null && !activity.isDestroyed()) controller.pause().stop().destroy();
        server.stop(0);
    }

    private void open(double resumeSeconds) throws InterruptedException {
        // Credentials in the link, as WebDAV links carry them.
        String url = "http://dav:pw@127.0.0.1:" + server.getAddress().getPort() + "/movie.mp3";
        file = new MediaFile("Movie", url, MP3.length, MediaFormat.MP4, null, 64);
        // A bare caller activity lets the test capture the intent from start instead of launching
        // anything.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerActivity.start(caller, file, url, null, resumeSeconds);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        activity = controller.get();
        // Up to 500 rounds: 10 ms of main-looper time, then the playback looper drained, then a 5
        // ms real sleep for the loading thread. The assert after the loop fails if the player
        // never becomes ready.
        for (int i = 0; i < 500 && activity.player.getPlaybackState() != Player.STATE_READY; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            shadowOf(activity.player.getPlaybackLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(Player.STATE_READY, activity.player.getPlaybackState());
    }

    private void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void playsTheLinkWithItsUserAgentFromTheResumeSecond() throws Exception {
        open(42);
        assertTrue(userAgent, userAgent.contains("iPhone OS 16_5"));
        assertEquals("Basic ZGF2OnB3", authorization);
        // A resume second of 42 is expected as 42000 ms of position, within 300 ms.
        assertEquals(42000, activity.player.getCurrentPosition(), 300);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Two seconds of main-looper time must move the position beyond 43 s.
        assertTrue(activity.player.getCurrentPosition() > 43000);
    }

    @Test
    public void dpadRightSeeks15sForwardAndLeft5sBack() throws Exception {
        open(42);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right adds 15 s: 42 + 15 = 57 s, and then left takes 5 s off, giving 52 s.
        assertEquals(57000, activity.player.getCurrentPosition(), 300);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(52000, activity.player.getCurrentPosition(), 300);
        assertTrue(activity.playerView.isControllerFullyVisible());
    }

    @Test
    public void progressSavedOnPauseSurvivesImmediateClose() throws Exception {
        open(42);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        // The activity is destroyed right after the seeks, so the saved entry must already reflect
        // the 52 s position.
        controller.pause().stop().destroy();
        LocalStore store = ProgressRepository.provider.get(activity.getApplicationContext());
        WatchProgress saved = null;
        // Polls for up to 200 × 50 ms = 10 s, because the entry may appear only after destroy has
        // returned.
        for (int i = 0; i < 200 && saved == null; i++) {
            Thread.sleep(50);
            // Calls the suspend function from Java by passing the continuation that runBlocking
            // supplies.
            List<WatchProgress> list = (List<WatchProgress>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> store.loadWatchProgress(c));
            // Matches by the path hash of the opened file; if several entries match, the last one
            // wins.
            for (WatchProgress p : list) if (p.file.pathHash.equals(file.pathHash)) saved = p;
        }
        assertEquals(52.0, saved.positionSeconds, 0.3);
        // The saved duration must equal the stream's length to within 10 ms.
        assertEquals(122.4, saved.durationSeconds, 0.01);
    }

    @Test
    public void backClosesTheScreenAndDestroyReleasesThePlayer() throws Exception {
        open(0);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Back only finishes the activity; the player is checked for release after the full
        // destroy.
        assertTrue(activity.player.isReleased());
    }
}
