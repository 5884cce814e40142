// Stand-in: Media3's ExoPlayerImpl under another name; hands on to the ExoPlayer that ExoPlayer.Builder builds.
package playback;

import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

public final class MediaPlayer extends ForwardingPlayer {
    public final long seekBackIncrement;
    public final long seekForwardIncrement;
    public final Listeners listeners = new Listeners();

    public MediaPlayer(PlayerBuilder builder) {
        super(new ExoPlayer.Builder(builder.context).setMediaSourceFactory((MediaSource.Factory) builder.mediaSourceFactorySupplier.get()).build());
        seekBackIncrement = getSeekBackIncrement();
        seekForwardIncrement = getSeekForwardIncrement();
    }

    /** verifyApplicationThread. */
    public void checkThread() {
        if (Looper.myLooper() != getApplicationLooper()) throw new IllegalStateException("Player is accessed on the wrong thread");
    }

    public void seekToWindow(int windowIndex, long positionMs, boolean isRepeatingCurrentItem) {
        seekTo(windowIndex, positionMs);
    }

    /** seekToOffset: moves by offsetMs, kept within 0 and the duration. */
    public void seekInternal(int command, long offsetMs) {
        long positionMs = getCurrentPosition() + offsetMs;
        long durationMs = getDuration();
        if (durationMs != C.TIME_UNSET) positionMs = Math.min(positionMs, durationMs);
        seekTo(Math.max(positionMs, 0));
    }

    /** The listener set: add = addListener. */
    public final class Listeners {
        public void add(Player.Listener listener) { addListener(listener); }
    }
}
