package widgets;

import android.view.View;

import com.norvatia.kfilms.tv.feature.pairing.PairingActivity;

/** Click listener whose mode picks the action; mode 6 submits the pairing code typed so far. */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ActionClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default:
                PairingActivity activity = (PairingActivity) target;
                activity.submitCode(activity.codeInput.getText().toString());
        }
    }
}
