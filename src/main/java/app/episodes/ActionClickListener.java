/*
 * Dispatches one click handler to one of several behaviours chosen by an integer action code,
 * where the meaning of target and argument depends on that code. Code 0 forwards an episode card
 * click to the adapter's callback. Code 1 hides the search keyboard and opens a search result.
 * Codes 2, 3 and any other value write a credential object as JSON through the settings screen's
 * token store, then refresh the screen and show a toast. Callers must pair each code with matching
 * target and argument types, because every branch casts them without checking.
 */
package app.episodes;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.leanback.widget.D_2;

import app.model.MediaFile;
import app.model.MediaGroup;

import auth.login.AuthPreferences;
import auth.login.FshareCredentials;
import auth.login.PikPakCredentials;
import auth.login.WebdavCredentials;

import com.norvatia.kfilms.tv.R;
import com.norvatia.kfilms.tv.feature.details.DetailsActivity;
import com.norvatia.kfilms.tv.feature.episodelist.EpisodeListActivity;
import com.norvatia.kfilms.tv.feature.search.SearchActivity;
import com.norvatia.kfilms.tv.feature.settings.SettingsActivity;

import navigation.DetailsLauncher;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value other than 0 to 3 falls through to the WebDAV
     * credential branch.
     */
    public final int action;
    /**
     * The object the branch acts on: an EpisodeViewHolder for 0, a D_2 for 1, and a
     * SettingsActivity for every other code.
     */
    public final Object target;
    /**
     * Extra data for the branch: the EpisodeAdapter for 0, the SearchActivity for 1, or a
     * credential object whose type matches the code.
     */
    public final Object argument;

    public ActionClickListener(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            Object obj = this.argument;
            switch (this.action) {
                case 0:
                    EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) this.target;
                    // The position is -1 (RecyclerView.NO_POSITION) while the holder is not bound
                    // to an item, for example during a removal animation, so such clicks are
                    // dropped rather than indexing the list with -1.
                    int position = episodeViewHolder.getBindingAdapterPosition();
                    if (position != -1) {
                        EpisodeAdapter episodeAdapter = (EpisodeAdapter) obj;
                        // The episode is looked up in the adapter's current list at click time, so
                        // a replaced episodes list is used even after the holder was created.
                        episodeAdapter.onEpisodeClick.onClick(episodeAdapter.episodes.get(position));
                    }
                    break;
                case 1:
                    // When the target's w field is null, the click does nothing at all, and the
                    // keyboard stays open.
                    Object item = ((D_2) this.target).w;
                    if (item != null) {
                        int i = SearchActivity.DEFAULT_INDEX;
                        SearchActivity searchActivity = (SearchActivity) obj;
                        Object systemService = searchActivity.getSystemService("input_method");
                        // getSystemService may return null or another type, so the keyboard is
                        // only hidden when a real InputMethodManager comes back.
                        InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                        if (inputMethodManager != null) {
                            View view2 = searchActivity.searchInput;
                            // searchInput is a late-initialized property; a click that arrives
                            // before it is set throws UninitializedPropertyAccessException.
                            if (view2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("searchInput");
                                throw null;
                            }
                            inputMethodManager.hideSoftInputFromWindow(view2.getWindowToken(), 0);
                        }
                        // A MediaFile opens the details screen, and a MediaGroup opens the episode
                        // list with the group under the extra_group key; any other item type is
                        // ignored once the keyboard has been hidden.
                        if (item instanceof MediaFile) {
                            int i2 = DetailsActivity.DEFAULT_INDEX;
                            DetailsLauncher.open(searchActivity, (MediaFile) item);
                        } else if (item instanceof MediaGroup) {
                            MediaGroup mediaGroup = (MediaGroup) item;
                            searchActivity.startActivity(new Intent(searchActivity, (Class<?>) EpisodeListActivity.class).putExtra("extra_group", mediaGroup));
                        }
                    }
                    break;
                case 2:
                    SettingsActivity settingsActivity = (SettingsActivity) this.target;
                    AuthPreferences authPreferences = settingsActivity.tokenStore;
                    // tokenStore must be initialized before this save is triggered; otherwise the
                    // click throws UninitializedPropertyAccessException.
                    if (authPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
                        throw null;
                    }
                    FshareCredentials fshareCredentials = (FshareCredentials) obj;
                    // The credentials are saved as a JSON object under the fshareCreds key. For
                    // example, email "user" and password "p" give {"email":"user","password":"p"};
                    // a null field is left out, because JSONObject.put with a null value removes
                    // the key.
                    String json = new JSONObject().put("email", fshareCredentials.email).put("password", fshareCredentials.password).toString();
                    Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                    authPreferences.save(json, "fshareCreds");
                    // Runs only after the save call has returned, so the refresh sees the newly
                    // stored value.
                    settingsActivity.refreshCredentials();
                    Toast.makeText(settingsActivity, R.string.toast_fshare_saved, 0).show();
                    break;
                case 3:
                    SettingsActivity settingsActivity2 = (SettingsActivity) this.target;
                    AuthPreferences authPreferences2 = settingsActivity2.tokenStore;
                    if (authPreferences2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
                        throw null;
                    }
                    PikPakCredentials pikPakCredentials = (PikPakCredentials) obj;
                    // Same shape as the Fshare branch, with email and password keys, but stored
                    // under the pikpakCreds key.
                    String json2 = new JSONObject().put("email", pikPakCredentials.email).put("password", pikPakCredentials.password).toString();
                    Intrinsics.checkNotNullExpressionValue(json2, "toString(...)");
                    authPreferences2.save(json2, "pikpakCreds");
                    settingsActivity2.refreshCredentials();
                    Toast.makeText(settingsActivity2, R.string.toast_pikpak_saved, 0).show();
                    break;
                default:
                    // Every action other than 0 to 3 lands here and treats argument as
                    // WebdavCredentials.
                    SettingsActivity settingsActivity3 = (SettingsActivity) this.target;
                    AuthPreferences authPreferences3 = settingsActivity3.tokenStore;
                    if (authPreferences3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tokenStore");
                        throw null;
                    }
                    WebdavCredentials webdavCredentials = (WebdavCredentials) obj;
                    // Writes three keys, serverUrl, username and password, and stores the result
                    // under webdavCreds.
                    String json3 = new JSONObject().put("serverUrl", webdavCredentials.serverUrl).put("username", webdavCredentials.username).put("password", webdavCredentials.password).toString();
                    Intrinsics.checkNotNullExpressionValue(json3, "toString(...)");
                    authPreferences3.save(json3, "webdavCreds");
                    settingsActivity3.refreshCredentials();
                    Toast.makeText(settingsActivity3, R.string.toast_webdav_saved, 0).show();
                    break;
            }
        } catch (JSONException e) {
            // Only the JSONObject.put calls in the credential branches declare JSONException. It
            // leaves onClick as that same exception type, even though onClick declares no checked
            // exceptions.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so it never fails. The method never returns
        // normally, and its RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) throwable;
    }
}
