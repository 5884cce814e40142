/*
 * Keeps ten integer settings plus a bitmask of which ones were explicitly set, so unset ones fall
 * back to defaults and merge copies only set values. set ignores ids outside 0–9.
 */
package app.hpack;

import kotlin.jvm.internal.Intrinsics;

public final class Settings {
    public final int[] values = new int[10];
    public int setFlags;

    public final int getInitialWindowSize() {
        // Bit 128 flags slot 7; when it is unset, the default 65535 is returned.
        if ((this.setFlags & 128) != 0) {
            return this.values[7];
        }
        return 65535;
    }

    public final void merge(Settings other) {
        Intrinsics.checkNotNullParameter(other, "other");
        for (int i = 0; i < 10; i++) {
            boolean isSet = ((1 << i) & other.setFlags) != 0;
            if (isSet) {
                set(i, other.values[i]);
            }
        }
    }

    public final void set(int id, int value) {
        if (id >= 0) {
            int[] values = this.values;
            if (id < values.length) {
                this.setFlags = (1 << id) | this.setFlags;
                values[id] = value;
            }
        }
    }
}
