/*
 * Lets the user type a short pairing code and hands it to a coroutine that does the pairing work.
 * onCreate binds the code field, the error label and the connect button, focuses the field, and
 * attaches a text watcher and a click listener that both hold this activity. submitCode checks the
 * code's length, locks the form through the submitting flag and the disabled button, makes sure
 * the shared UserPrefs exists, and launches SubmitCodeCoroutine in the lifecycle scope so the work
 * ends with the screen. showError undoes that lock and returns the form to an editable state with
 * a message.
 */
package com.norvatia.kfilms.tv.feature.pairing;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;

import auth.login.AuthPreferences;
import auth.login.TokenUtils;
import auth.login.UserPrefs;

import androidx.appcompat.app.AppCompatActivity;

import com.norvatia.kfilms.tv.R;


import a3.u_2;

import pairingtasks.CodeTextWatcher;
import pairingtasks.SubmitCodeCoroutine;

import widgets.ActionClickListener;

public final class PairingActivity extends AppCompatActivity {
    public static final int $stable = 8;
    public EditText codeInput;
    public TextView errorText;
    public Button connectButton;

    /**
     * Set to true by a valid submit and cleared by showError; while it is true, submitCode ignores
     * further calls, so repeated clicks cannot launch a second coroutine.
     */
    public boolean submitting;

    public PairingActivity() {
        super(R.layout.activity_pairing);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        codeInput = (EditText) findViewById(R.id.pairCodeInput);
        errorText = (TextView) findViewById(R.id.pairError);
        connectButton = (Button) findViewById(R.id.pairConnect);

        codeInput.requestFocus();

        codeInput.addTextChangedListener(new CodeTextWatcher(this, 0));

        connectButton.setOnClickListener(new ActionClickListener(6, this));
    }

    public final void submitCode(String code) {
        if (submitting) {
            return;
        }
        // Pairing codes are exactly four characters long
        if (code.length() != 4) {
            // A code such as "123" stops here: the message is shown (0 is View.VISIBLE), but
            // submitting stays false and the button stays enabled, so the user can type again.
            String string = getString(R.string.pair_error_short);
            TextView textView = errorText;
            textView.setText(string);
            TextView textView2 = errorText;
            textView2.setVisibility(0);
            return;
        }
        submitting = true;
        TextView textView3 = errorText;
        // 8 is View.GONE, which hides an earlier error while the request runs.
        textView3.setVisibility(8);
        Button button = connectButton;
        button.setEnabled(false);
        Button button2 = connectButton;
        button2.setText(getString(R.string.pair_pairing));
        // Lazily create the shared instance
        TokenUtils lock = UserPrefs.lock;
        UserPrefs userPrefs = UserPrefs.instance;
        if (userPrefs == null) {
            synchronized (lock) {
                // The instance is read again under the lock, so a thread that waited here reuses
                // the one another thread has just built.
                userPrefs = UserPrefs.instance;
                if (userPrefs == null) {
                    userPrefs = new UserPrefs(AuthPreferences.Companion.getPreferences(this), UserPrefs.lockForCredentials.getSessionStore(this), new u_2());
                    UserPrefs.instance = userPrefs;
                }
            }
        }
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitCodeCoroutine(userPrefs, code, this, null));
    }

    public static final void showError(PairingActivity activity, String message) {
        activity.submitting = false;
        TextView textView = activity.errorText;
        textView.setText(message);
        TextView textView2 = activity.errorText;
        textView2.setVisibility(0);
        EditText editText = activity.codeInput;
        // Clearing the field drops the rejected code before focus returns to it for a new entry.
        editText.setText("");
        EditText editText2 = activity.codeInput;
        editText2.requestFocus();
        Button button = activity.connectButton;
        button.setEnabled(true);
        Button button2 = activity.connectButton;
        // Restores the label that submitCode replaced with the pairing text.
        button2.setText(activity.getString(R.string.pair_connect));
    }
}
