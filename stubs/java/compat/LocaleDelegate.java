// Stand-in: AndroidX AppCompatDelegate's app-locale lookup under another name; hands on to AppCompatDelegate.
// getLocaleManagerLocales() gives what the locale manager holds (as LocaleListCompat); storedLocales is what
// ui.Logger.applyLocales last set (the delegate's own record below API 33).
package compat;

import androidx.appcompat.app.AppCompatDelegate;

import locale.LocaleData;

public final class LocaleDelegate {
    public static LocaleData storedLocales;

    public static Object getLocaleManagerLocales() {
        return AppCompatDelegate.getApplicationLocales();
    }
}
