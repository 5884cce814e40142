/*
 * Connects the player's callbacks to the screen that owns it. The playing flag drives
 * keep-screen-on. Reaching the ended state finishes the activity. Any playback error first shows a
 * long toast with the error's code name and then finishes it too.
 */
package playerevents;

import android.widget.Toast;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.norvatia.kfilms.tv.R;
import com.norvatia.kfilms.tv.feature.player.PlayerActivity;

/** Keeps the screen on while playing; an error is shown and closes the screen, as does the end. */
public final class PlayerListener implements Player.Listener {
    public final PlayerActivity activity;

    public PlayerListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // Clearing the flag on pause lets the display sleep again while the player is idle.
        activity.playerView.setKeepScreenOn(isPlaying);
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            activity.finish();
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Toast.makeText(activity, activity.getString(R.string.player_error, error.getErrorCodeName()), Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
