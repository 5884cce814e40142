// Stand-in: AppCompat's AlertController.AlertParams (package-private there): the title and message being built.
package ui;

import android.content.Context;

public final class AlertParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;

    public AlertParams(Context context) {
        this.context = context;
    }
}
