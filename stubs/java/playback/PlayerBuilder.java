// Stand-in: Media3's ExoPlayer.Builder under another name (the fields MediaPlayer reads); MediaPlayer hands them on to it.
package playback;

import android.content.Context;

import com.google.common.base.Supplier;

public final class PlayerBuilder {
    public final Context context;
    public boolean buildCalled;
    public Supplier mediaSourceFactorySupplier;

    public PlayerBuilder(Context context) {
        this.context = context;
    }
}
