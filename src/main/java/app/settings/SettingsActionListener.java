/*
 * Handles the settings screen's button clicks, dispatching on an action code fixed at
 * construction. Codes 1 and 3 open confirmation dialogs for clearing the cache and logging out,
 * and their confirm buttons hand off to SettingsDialogListener. Codes 0, 5 and 7 only show a long
 * toast, and code 2 opens PairingActivity and closes settings. Codes 4, 6 and every other value
 * remove stored entries from the activity's tokenStore, call refreshCredentials and show a short
 * toast.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norvatia.kfilms.tv.R;
import com.norvatia.kfilms.tv.feature.pairing.PairingActivity;
import com.norvatia.kfilms.tv.feature.settings.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

import auth.login.AuthPreferences;

import ui.AlertDialogBuilder;
import ui.AlertParams;

public final class SettingsActionListener implements View.OnClickListener {
    /**
     * Values outside 0–7 fall to the default branch, which removes the "webdavCreds" entry.
     */
    public final int action;

    public final SettingsActivity activity;

    @Override
    public final void onClick(View view) {
        SettingsActivity activity = this.activity;
        switch (this.action) {
            case 1:
                int defaultTab = SettingsActivity.DEFAULT_TAB;
                Context ctx = (Context) activity;
                // Title and message are written straight into the builder's params and resolved
                // through the params' own context.
                AlertDialogBuilder builder = new AlertDialogBuilder(ctx);
                AlertParams params = builder.params;
                params.title = params.context.getText(R.string.settings_clear_cache_title);
                AlertParams messageParams = builder.params;
                messageParams.message = messageParams.context.getText(R.string.settings_clear_cache_message);
                // A null negative listener makes Cancel only dismiss the dialog; confirm passes
                // code 1, which SettingsDialogListener routes to ClearDataTask.
                builder.setNegativeButton(R.string.action_cancel, (DialogInterface.OnClickListener) null)
                        .setPositiveButton(R.string.settings_clear_cache_confirm, new SettingsDialogListener(activity,1))
                        .create().show();
                return;
            case 3:
                int defaultTab2 = SettingsActivity.DEFAULT_TAB;
                Context ctx2 = (Context) activity;
                AlertDialogBuilder b2 = new AlertDialogBuilder(ctx2);
                AlertParams ap = b2.params;
                ap.title = ap.context.getText(R.string.settings_logout_title);
                AlertParams ap_msg = b2.params;
                ap_msg.message = ap_msg.context.getText(R.string.settings_logout_message);
                // Confirm passes code 0, the SettingsDialogListener branch that launches
                // LogoutTask.
                b2.setNegativeButton(R.string.action_cancel, (DialogInterface.OnClickListener) null)
                        .setPositiveButton(R.string.settings_logout_confirm, new SettingsDialogListener(activity,0))
                        .create().show();
                return;
            case 0:
                int defaultTab3 = SettingsActivity.DEFAULT_TAB;
                Toast.makeText((Context) activity, R.string.settings_clear_cache_done, Toast.LENGTH_LONG).show();
                return;
            case 2:
                int defaultTab4 = SettingsActivity.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter((Context) activity, "context");
                activity.startActivity(new Intent((Context) activity, com.norvatia.kfilms.tv.feature.pairing.PairingActivity.class));
                // Finishing after starting pairing takes settings off the back stack.
                activity.finish();
                return;
            case 7:
                int defaultTab5 = SettingsActivity.DEFAULT_TAB;
                Toast.makeText((Context) activity, R.string.settings_cache_stats_done, Toast.LENGTH_LONG).show();
                return;
            case 6:
                AuthPreferences ts_pk = activity.tokenStore;
                // A null tokenStore means it was never set; the helper throws
                // UninitializedPropertyAccessException naming "tokenStore".
                if (ts_pk == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
                    throw null;
                }
                // Both the credential and session entries are removed before refreshCredentials
                // runs, so it sees neither.
                ts_pk.remove("pikpakCreds");
                ts_pk.remove("pikpakSession");
                activity.refreshCredentials();
                Toast.makeText((Context) activity, R.string.settings_logout_pikpak_done, Toast.LENGTH_SHORT).show();
                return;
            case 5:
                int defaultTab6 = SettingsActivity.DEFAULT_TAB;
                Toast.makeText((Context) activity, R.string.settings_pikpak_refresh_done, Toast.LENGTH_LONG).show();
                return;
            case 4:
                AuthPreferences ts_fs = activity.tokenStore;
                if (ts_fs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
                    throw null;
                }
                // Same sequence as code 6, applied to the "fshareCreds" and "fshareSession" keys.
                ts_fs.remove("fshareCreds");
                ts_fs.remove("fshareSession");
                activity.refreshCredentials();
                Toast.makeText((Context) activity, R.string.settings_logout_fshare_done, Toast.LENGTH_SHORT).show();
                return;
            default:
                AuthPreferences ts_wd = activity.tokenStore;
                if (ts_wd == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
                    throw null;
                }
                // Only a credentials key is removed here; no session key is touched.
                ts_wd.remove("webdavCreds");
                activity.refreshCredentials();
                Toast.makeText((Context) activity, R.string.settings_logout_webdav_done, Toast.LENGTH_SHORT).show();
                return;
        }
    }

    /**
     * The activity supplies the context, tokenStore and refreshCredentials used by every branch.
     */
    public SettingsActionListener(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.activity = settingsActivity;
    }
}
