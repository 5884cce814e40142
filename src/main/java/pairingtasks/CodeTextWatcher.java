package pairingtasks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.norvatia.kfilms.tv.feature.pairing.PairingActivity;

/** Mode 0: once the user types again, the pairing error is hidden (clearing the input keeps it shown). */
public final class CodeTextWatcher implements TextWatcher {
    public final PairingActivity activity;
    public final int mode;

    public CodeTextWatcher(PairingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.errorText.setVisibility(View.GONE);
        }
    }
}
