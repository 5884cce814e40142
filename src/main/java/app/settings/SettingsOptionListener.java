/*
 * Click handler for the settings screen's language and tab controls, chosen by mode. Modes 0 and 1
 * switch the app locale to "vi" or "en", refresh the two language buttons and show a confirmation.
 * Any other mode treats target as a list of label–panel pairs and updates tab selection.
 */
package app.settings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norvatia.kfilms.tv.R;
import com.norvatia.kfilms.tv.feature.settings.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

import ui.Logger;

import kotlin.Pair;

import locale.Language;

import java.util.List;

public final class SettingsOptionListener implements View.OnClickListener {
    public final Object target;
    public final TextView label;
    public final View button;
    /**
     * Modes 0 and 1 need target to be the activity and label and button to be Buttons, or the
     * casts throw ClassCastException; other modes need target to be a List of Pair.
     */
    public final int mode;

    @Override
    public final void onClick(View view) {
        TextView textView = this.label;
        View view2 = this.button;
        Object link0 = this.target;
        SettingsActivity activity;
        String msg;
        switch (this.mode) {
            case 1:
                activity = (SettingsActivity) this.target;
                // The toast text is looked up with the "en" tag before the locale is applied.
                msg = SettingsActivity.getLocalizedString(activity, "en", R.string.language_en_set);
                Logger.applyLocales(Language.forTags("en"));
                SettingsActivity.updateLanguageButtons((Button) textView, activity, (Button) view2);
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, msg, 0).show();
                return;
            case 0:
                activity = (SettingsActivity) this.target;
                msg = SettingsActivity.getLocalizedString(activity, "vi", R.string.language_vi_set);
                Logger.applyLocales(Language.forTags("vi"));
                SettingsActivity.updateLanguageButtons((Button) textView, activity, (Button) view2);
                Toast.makeText(activity, msg, 0).show();
                return;
            default:
                // Selects the clicked tab and shows only its panel.
                int defaultTab = SettingsActivity.DEFAULT_TAB;
                List<Pair> keys = (List<Pair>) link0;
                for (Pair lbl : keys) {
                    TextView tv = (TextView) lbl.getFirst();
                    View panel = (View) lbl.getSecond();
                    // Example: pairs (A, pa) and (B, pb), with label B and button pb, leave A
                    // unselected and pa gone, and B selected and pb visible.
                    tv.setSelected(Intrinsics.areEqual(tv, textView));
                    panel.setVisibility(Intrinsics.areEqual(panel, view2) ? View.VISIBLE : View.GONE);
                }
        }
    }

    /**
     * Arguments map by position: target, label, button, then mode from the fourth.
     */
    public SettingsOptionListener(Object tokenStore, TextView cacheEngine, View cachePressOptions, int defaultTab) {
        this.mode = defaultTab;
        this.target = tokenStore;
        this.label = cacheEngine;
        this.button = cachePressOptions;
    }
}
