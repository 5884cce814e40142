// Stand-in: Media3's merged Supplier lambda; mode 0 = ExoPlayer.Builder's supplier of the given media source factory.
package playback;

import com.google.common.base.Supplier;

public final class IndexedTask implements Supplier {
    public final int mode;
    public final Object value;

    public IndexedTask(int mode, Object value) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public Object get() {
        if (mode != 0) throw new IllegalStateException("No supplier for mode " + mode);
        return value;
    }
}
