/*
 * Starts DetailsActivity for a chosen media file.
 */
package navigation;

import android.app.Activity;
import android.content.Intent;

import com.norvatia.kfilms.tv.feature.details.DetailsActivity;

import app.model.MediaFile;

/** Opens the details screen for one file. */
public final class DetailsLauncher {
    public static void open(Activity activity, MediaFile file) {
        // The file travels as the Parcelable extra "extra_file".
        activity.startActivity(new Intent(activity, DetailsActivity.class).putExtra("extra_file", file));
    }
}
