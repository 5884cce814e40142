// Stand-in: Kotlin's listOf(element) (asFileList) and AndroidX's IntentCompat.getParcelableExtra (readExtra) under another name; hands on to them.
package util;

import android.content.Intent;
import android.os.Parcelable;

import androidx.core.content.IntentCompat;

import java.util.List;

import app.model.MediaFile;

public final class MediaUtils {
    public static List<MediaFile> asFileList(MediaFile file) {
        return kotlin.collections.CollectionsKt.listOf(file);
    }

    public static <T extends Parcelable> T readExtra(Intent intent, String key, Class<T> type) {
        return IntentCompat.getParcelableExtra(intent, key, type);
    }
}
