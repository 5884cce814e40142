// Stand-in: AppCompat's Api33Impl.localeManagerGetApplicationLocales under another name; unwraps what
// compat.LocaleDelegate.getLocaleManagerLocales() gives into the platform LocaleList.
package compat;

import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public final class LocaleApi {
    public static LocaleList toLocaleList(Object locales) {
        return (LocaleList) ((LocaleListCompat) locales).unwrap();
    }
}
