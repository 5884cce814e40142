// Stand-in: AndroidX's IntentCompat under another package; hands on to it.
package compat;

import android.content.Intent;

public final class IntentCompat {
    public static <T> T getParcelableExtra(Intent intent, String name, Class<T> clazz) {
        return androidx.core.content.IntentCompat.getParcelableExtra(intent, name, clazz);
    }
}
