/*
 * Confirm-button handler for the settings dialogs. Code 0 starts LogoutTask, and any other code
 * starts ClearDataTask, each as a coroutine in the activity's lifecycleScope.
 */
package app.settings;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.norvatia.kfilms.tv.feature.settings.SettingsActivity;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final int action;

    public final SettingsActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                int defaultTab = SettingsActivity.DEFAULT_TAB;
                // lifecycleScope cancels the task if the activity is destroyed, and DEFAULT start
                // schedules it at once without blocking the click.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((SettingsActivity) this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogoutTask(this.activity,null));
                return;
            default:
                int defaultTab2 = SettingsActivity.DEFAULT_TAB;
                // SettingsActionListener passes 1 from the clear-cache dialog, which lands in this
                // branch.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((SettingsActivity) this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearDataTask((SettingsActivity) this.activity,null));
                return;
        }
    }

    public SettingsDialogListener(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.activity = settingsActivity;
    }
}
