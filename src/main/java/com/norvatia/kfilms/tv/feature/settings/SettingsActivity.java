/*
 * Builds a settings screen of five tab buttons, each paired with a content panel, along with
 * account, credential, login list and language sections. onCreate first obtains UserPrefs,
 * AuthPreferences and FirestoreClient, then binds the tab pairs and gives the shared pair list to
 * every tab listener. The UserPrefs reader flag, read once, decides for three sections in turn
 * whether the logged-in or the guest views show, and the logged-in paths start SyncInfoLoader and
 * SyncListLoader in the lifecycle scope. The profile name and email come from the stored auth
 * token's payload. refreshCredentials fills three credential rows from tokenStore, so onCreate
 * must set that field before calling it.
 */
package com.norvatia.kfilms.tv.feature.settings;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.episodes.ActionClickListener;

import app.firestore.FirestoreClient;

import app.home.FocusChangeListener;

import app.settings.SettingsActionListener;
import app.settings.SettingsOptionListener;
import app.settings.SyncInfoLoader;
import app.settings.SyncListLoader;

import auth.login.AuthPreferences;
import auth.login.FshareCredentials;
import auth.login.PikPakCredentials;
import auth.login.TokenUtils;
import auth.login.UserPrefs;
import auth.login.WebdavCredentials;

import com.norvatia.kfilms.tv.R;

import androidx.appcompat.app.AppCompatActivity;
import compat.LocaleApi;
import compat.LocaleDelegate;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import locale.LocaleData;
import locale.LocaleListHolder;

import org.json.JSONObject;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.Pair;

public final class SettingsActivity extends AppCompatActivity {

    public static final int DEFAULT_TAB;

    /**
     * Tab buttons. onCreate pairs each one with the panel of the same topic.
     */
    public TextView btnProfile;
    public TextView btnStorage;
    public TextView btnLoginHistory;
    public TextView btnLanguage;
    public TextView btnOther;

    /**
     * Content panels, shown or hidden through the pair list built in onCreate.
     */
    public View panelProfile;
    public View panelStorage;
    public View panelLoginHistory;
    public View panelLanguage;
    public View panelOther;

    /**
     * Set at the start of onCreate. authState's reader flag is read there as the logged-in state,
     * and tokenStore is read again by refreshCredentials.
     */
    public UserPrefs authState;
    public FirestoreClient syncRepository;
    public AuthPreferences tokenStore;
    /**
     * Taken from the auth token payload in onCreate. They stay null when there is no token, the
     * payload cannot be decoded, or the field is missing or empty, and a placeholder string is
     * then shown.
     */
    public String userEmail;
    public String userName;

    static {
        DEFAULT_TAB = 0;
    }

    // Resolves a string resource in the given language instead of the current one.
    public static final String getLocalizedString(SettingsActivity activity, String languageTag, int resId) {
        // The copy is changed rather than the live configuration, so the activity's own resources
        // keep their locale.
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(languageTag));
        // createConfigurationContext returns a separate context whose resources use the copied
        // configuration. For example, tag "en" yields the English string even while the app shows
        // Vietnamese.
        String string = activity.createConfigurationContext(configuration).getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    // Marks the button of the current app language with a check mark; Vietnamese is the default.
    public static final void updateLanguageButtons(Button viButton, SettingsActivity activity, Button enButton) {
        // On API 33 and later the locales come from LocaleDelegate.getLocaleManagerLocales,
        // converted with LocaleApi. On earlier versions they come from
        // LocaleDelegate.storedLocales. In both cases a null source falls back to
        // LocaleData.EMPTY.
        LocaleData appLocales;
        if (Build.VERSION.SDK_INT >= 33) {
            Object managerLocales = LocaleDelegate.getLocaleManagerLocales();
            if (managerLocales != null) {
                LocaleList localeList = LocaleApi.toLocaleList(managerLocales);
                appLocales = new LocaleData(new LocaleListHolder(localeList));
            } else {
                appLocales = LocaleData.EMPTY;
            }
        } else {
            appLocales = LocaleDelegate.storedLocales;
            if (appLocales == null) {
                appLocales = LocaleData.EMPTY;
            }
        }
        Intrinsics.checkNotNullExpressionValue(appLocales, "getApplicationLocales(...)");
        LocaleListHolder holder = appLocales.impl;
        String language;
        Locale locale;
        // Only the first locale in the list counts. With no app locale set, the Vietnamese button
        // gets the mark. With a first locale of en-US, the language is "en" and the English button
        // gets it.
        if (holder.locales.isEmpty() || (locale = holder.locales.get(0)) == null || (language = locale.getLanguage()) == null) {
            language = "vi";
        }
        // Both buttons are rewritten on each call, so a mark left on the other button by an
        // earlier call is removed.
        if (language.equals("vi")) {
            viButton.setText(activity.getString(R.string.settings_language_vietnamese) + "  \u2713");
            enButton.setText(activity.getString(R.string.settings_language_english));
        } else {
            viButton.setText(activity.getString(R.string.settings_language_vietnamese));
            enButton.setText(activity.getString(R.string.settings_language_english) + "  \u2713");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_settings);

        // All three are set before any view work, and refreshCredentials, called later in this
        // method, depends on tokenStore.
        this.authState = UserPrefs.Companion.getInstance(this);
        this.tokenStore = AuthPreferences.Companion.fromContext(this);
        this.syncRepository = FirestoreClient.lookup.fromContext(this);

        this.btnProfile = (TextView) findViewById(R.id.btn_profile);
        this.btnStorage = (TextView) findViewById(R.id.btn_storage);
        this.btnLoginHistory = (TextView) findViewById(R.id.btn_login_history);
        this.btnLanguage = (TextView) findViewById(R.id.btn_language);
        this.btnOther = (TextView) findViewById(R.id.btn_other);

        this.panelProfile = findViewById(R.id.panel_profile);
        this.panelStorage = findViewById(R.id.panel_storage);
        this.panelLoginHistory = findViewById(R.id.panel_login_history);
        this.panelLanguage = findViewById(R.id.panel_language);
        this.panelOther = findViewById(R.id.panel_other);

        TextView textView = this.btnProfile;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnProfile");
            throw null;
        }
        View view = this.panelProfile;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("panelProfile");
            throw null;
        }
        // Each tab button is paired with its panel. The null checks throw
        // UninitializedPropertyAccessException naming the field when findViewById found nothing.
        Pair listResult = new Pair(textView, view);

        TextView textView2 = this.btnStorage;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnStorage");
            throw null;
        }
        View view2 = this.panelStorage;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("panelStorage");
            throw null;
        }
        Pair listResult2 = new Pair(textView2, view2);

        TextView textView3 = this.btnLoginHistory;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnLoginHistory");
            throw null;
        }
        View view3 = this.panelLoginHistory;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("panelLoginHistory");
            throw null;
        }
        Pair listResult3 = new Pair(textView3, view3);

        TextView textView4 = this.btnLanguage;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnLanguage");
            throw null;
        }
        View view4 = this.panelLanguage;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("panelLanguage");
            throw null;
        }
        Pair listResult4 = new Pair(textView4, view4);

        TextView textView5 = this.btnOther;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnOther");
            throw null;
        }
        View view5 = this.panelOther;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("panelOther");
            throw null;
        }
        // The pairs are listed in the order profile, storage, login history, language, other. The
        // same list object is handed to every listener below.
        List<Pair> listSequence = ArraysKt.asList(new Pair[]{
                listResult,
                listResult2,
                listResult3,
                listResult4,
                new Pair(textView5, view5)
        });

        for (Pair listResult5 : listSequence) {
            TextView textView6 = (TextView) listResult5.getFirst();
            View view6 = (View) listResult5.getSecond();
            // Each button's focus and click listeners receive the whole list along with the
            // button's own panel, not only that panel.
            textView6.setOnFocusChangeListener(new FocusChangeListener(view6, listSequence));
            textView6.setOnClickListener(new SettingsOptionListener(listSequence, textView6, view6, 2));
        }

        TextView textView7 = this.btnProfile;
        if (textView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnProfile");
            throw null;
        }
        // The profile tab starts selected and focused; it is the first pair in the list.
        textView7.setSelected(true);
        TextView textView8 = this.btnProfile;
        if (textView8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnProfile");
            throw null;
        }
        textView8.requestFocus();
        UserPrefs userPrefs = this.authState;
        if (userPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authState");
            throw null;
        }
        // The flow's value is read once, so later changes do not affect this screen until it is
        // created again, and the value must be a Boolean. This flag, not whether a token is
        // stored, chooses the logged-in views.
        boolean loggedIn = ((Boolean) ((StateFlow) userPrefs.reader).getValue()).booleanValue();
        AuthPreferences authPreferences = this.tokenStore;
        if (authPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
            throw null;
        }
        // The token payload is decoded separately for each field. optString returns an empty
        // string for a missing key, and that is turned into null. For example, a payload without
        // "name" leaves userName null, and the name placeholder is shown.
        String token = authPreferences.get("authToken");
        if (token != null) {
            JSONObject obj = TokenUtils.decodePayload(token);
            String email = obj != null ? obj.optString("email") : null;
            this.userEmail = (email == null || email.length() <= 0) ? null : email;

            JSONObject obj2 = TokenUtils.decodePayload(token);
            String name = obj2 != null ? obj2.optString("name") : null;
            this.userName = (name == null || name.length() <= 0) ? null : name;
        }

        // Visibility 8 is View.GONE and 0 is View.VISIBLE. In each of the three sections below,
        // exactly one of the two views is shown, and the layout must contain both.
        View viewGuestLoginPrompt = findViewById(R.id.guest_login_prompt);
        View viewLoggedInInfo = findViewById(R.id.logged_in_info);

        if (loggedIn) {
            viewGuestLoginPrompt.setVisibility(8);
            viewLoggedInInfo.setVisibility(0);

            TextView textView9 = (TextView) findViewById(R.id.account_name);
            TextView textView10 = (TextView) findViewById(R.id.account_email);
            Button button = (Button) findViewById(R.id.btn_logout);

            // When there is no token, userName and userEmail stay null, so a logged-in user
            // without a stored token sees both placeholders.
            String string = this.userName;
            if (string == null) {
                string = getString(R.string.settings_user_profile_name_placeholder);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            }
            textView9.setText(string);

            String string2 = this.userEmail;
            if (string2 == null) {
                string2 = getString(R.string.settings_user_email_placeholder);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            }
            textView10.setText(string2);

            button.setOnClickListener(new SettingsActionListener(this, 3));

            // Runs in the lifecycle scope, so it is cancelled with the activity. It receives the
            // name and email views that were just filled.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncInfoLoader(this, textView9, textView10, null));
        } else {
            viewGuestLoginPrompt.setVisibility(0);
            viewLoggedInInfo.setVisibility(8);

            ((Button) findViewById(R.id.btn_do_login)).setOnClickListener(new SettingsActionListener(this, 2));
        }

        View viewGuestSwitches = findViewById(R.id.guest_switches);
        View viewCredentialManagement = findViewById(R.id.credential_management);

        if (loggedIn) {
            viewGuestSwitches.setVisibility(8);
            viewCredentialManagement.setVisibility(0);
            // Credential rows are filled only for a logged-in user; guests see the switches view
            // instead.
            refreshCredentials();
        } else {
            viewGuestSwitches.setVisibility(0);
            viewCredentialManagement.setVisibility(8);
        }

        TextView viewLoginListEmpty = (TextView) findViewById(R.id.login_list_empty);
        LinearLayout viewLoginListContainer = (LinearLayout) findViewById(R.id.login_list_container);

        if (loggedIn) {
            viewLoginListEmpty.setVisibility(8);
            viewLoginListContainer.setVisibility(0);
            // The container is emptied and given one loading label before SyncListLoader starts
            // with the container.
            viewLoginListContainer.removeAllViews();

            TextView textView11 = new TextView(this);
            textView11.setText(getString(R.string.settings_loading_list));
            textView11.setTextColor(-7829368);
            // A size of 15 is in scaled pixels, the unit that setTextSize(float) uses.
            textView11.setTextSize(15.0f);
            viewLoginListContainer.addView(textView11);

            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncListLoader(this, viewLoginListContainer, null));
        } else {
            viewLoginListEmpty.setVisibility(0);
            viewLoginListContainer.setVisibility(8);
        }

        Button btnVi = (Button) findViewById(R.id.btn_vi);
        Button btnEn = (Button) findViewById(R.id.btn_en);
        // The argument order is Vietnamese button, activity, English button, following the
        // method's parameters.
        updateLanguageButtons(btnVi, this, btnEn);

        // Each language button's listener receives both buttons, with 0 and 1 telling the two
        // listeners apart.
        btnVi.setOnClickListener(new SettingsOptionListener(this, btnVi, btnEn, 0));
        btnEn.setOnClickListener(new SettingsOptionListener(this, btnVi, btnEn, 1));

        ((Button) findViewById(R.id.btn_go_home)).setOnClickListener(new SettingsActionListener(this, 1));
    }

    /**
     * The three credential rows are filled the same way. Saved credentials under the "...Creds"
     * key win over the "...Suggested" key, and both keys are parsed before the choice. With
     * neither present, the row shows the disconnected status, a placeholder email and a connect
     * button. Each branch replaces the button's click listener, so calling this again rebinds
     * every row.
     */
    public final void refreshCredentials() {
        TextView fshareEmailText = (TextView) findViewById(R.id.fshare_drive_email_text);
        TextView fshareStatusText = (TextView) findViewById(R.id.fshare_status_text);
        Button fshareButton = (Button) findViewById(R.id.fshare_drive_button);

        TextView pikpakEmailText = (TextView) findViewById(R.id.pikpak_drive_email_text);
        TextView pikpakStatusText = (TextView) findViewById(R.id.pikpak_status_text);
        Button pikpakButton = (Button) findViewById(R.id.pikpak_drive_button);

        TextView webdavEmailText = (TextView) findViewById(R.id.webdav_email_text);
        TextView webdavStatusText = (TextView) findViewById(R.id.webdav_status_text);
        Button webdavButton = (Button) findViewById(R.id.webdav_button);

        AuthPreferences authPreferences = this.tokenStore;
        if (authPreferences != null) {
            // For example, with no parsable "fshareCreds" entry but a parsable "fshareSuggested"
            // one, the row shows the suggested status and email, a connect label, and an
            // ActionClickListener that carries those suggested credentials.
            FshareCredentials fshareCredentials = AuthPreferences.parseFshare(authPreferences.get("fshareCreds"));

            AuthPreferences authPreferences2 = this.tokenStore;
            if (authPreferences2 != null) {
                FshareCredentials fshareSuggested = AuthPreferences.parseFshare(authPreferences2.get("fshareSuggested"));

                if (fshareCredentials != null) {
                    fshareStatusText.setText(getString(R.string.settings_credential_status_connected));
                    fshareEmailText.setText(fshareCredentials.email);
                    fshareButton.setText(getString(R.string.settings_credential_change));
                    fshareButton.setOnClickListener(new SettingsActionListener(this, 4));
                } else if (fshareSuggested != null) {
                    fshareStatusText.setText(getString(R.string.settings_credential_status_suggested));
                    fshareEmailText.setText(fshareSuggested.email);
                    fshareButton.setText(getString(R.string.settings_credential_connect));
                    fshareButton.setOnClickListener(new ActionClickListener(this, 2, fshareSuggested));
                } else {
                    fshareStatusText.setText(getString(R.string.settings_credential_status_disconnected));
                    fshareEmailText.setText(getString(R.string.settings_credential_email_placeholder));
                    fshareButton.setText(getString(R.string.settings_credential_connect));
                    fshareButton.setOnClickListener(new SettingsActionListener(this, 5));
                }

                AuthPreferences authPreferences3 = this.tokenStore;
                if (authPreferences3 != null) {
                    PikPakCredentials pikpakCredentials = AuthPreferences.parsePikPak(authPreferences3.get("pikpakCreds"));

                    AuthPreferences authPreferences4 = this.tokenStore;
                    if (authPreferences4 != null) {
                        PikPakCredentials pikpakSuggested = AuthPreferences.parsePikPak(authPreferences4.get("pikpakSuggested"));

                        if (pikpakCredentials != null) {
                            pikpakStatusText.setText(getString(R.string.settings_credential_status_connected));
                            pikpakEmailText.setText(pikpakCredentials.email);
                            pikpakButton.setText(getString(R.string.settings_credential_change));
                            pikpakButton.setOnClickListener(new SettingsActionListener(this, 6));
                        } else if (pikpakSuggested != null) {
                            pikpakStatusText.setText(getString(R.string.settings_credential_status_suggested));
                            pikpakEmailText.setText(pikpakSuggested.email);
                            pikpakButton.setText(getString(R.string.settings_credential_connect));
                            pikpakButton.setOnClickListener(new ActionClickListener(this, 3, pikpakSuggested));
                        } else {
                            pikpakStatusText.setText(getString(R.string.settings_credential_status_disconnected));
                            pikpakEmailText.setText(getString(R.string.settings_credential_email_placeholder));
                            pikpakButton.setText(getString(R.string.settings_credential_connect));
                            pikpakButton.setOnClickListener(new SettingsActionListener(this, 7));
                        }

                        AuthPreferences authPreferences5 = this.tokenStore;
                        if (authPreferences5 != null) {
                            // This row shows the username field instead of an email.
                            WebdavCredentials webdavCredentials = AuthPreferences.parseWebdav(authPreferences5.get("webdavCreds"));

                            AuthPreferences authPreferences6 = this.tokenStore;
                            if (authPreferences6 != null) {
                                WebdavCredentials webdavSuggested = AuthPreferences.parseWebdav(authPreferences6.get("webdavSuggested"));

                                if (webdavCredentials != null) {
                                    webdavStatusText.setText(getString(R.string.settings_credential_status_connected));
                                    webdavEmailText.setText(webdavCredentials.username);
                                    webdavButton.setText(getString(R.string.settings_credential_change));
                                    webdavButton.setOnClickListener(new SettingsActionListener(this, 8));
                                    // Each branch of the last row returns here, so the throws
                                    // below run only when tokenStore is null at one of the reads.
                                    return;
                                } else if (webdavSuggested != null) {
                                    webdavStatusText.setText(getString(R.string.settings_credential_status_suggested));
                                    webdavEmailText.setText(webdavSuggested.username);
                                    webdavButton.setText(getString(R.string.settings_credential_connect));
                                    webdavButton.setOnClickListener(new ActionClickListener(this, 4, webdavSuggested));
                                    return;
                                } else {
                                    webdavStatusText.setText(getString(R.string.settings_credential_status_disconnected));
                                    webdavEmailText.setText(getString(R.string.settings_credential_email_placeholder));
                                    webdavButton.setText(getString(R.string.settings_credential_connect));
                                    webdavButton.setOnClickListener(new SettingsActionListener(this, 0));
                                    return;
                                }
                            }
                            // onCreate sets tokenStore before it calls this method. A call made
                            // while the field is null ends in
                            // UninitializedPropertyAccessException.
                            Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
        throw null;
    }
}
