// Stand-in: AppCompatDelegate.setApplicationLocales under another name; hands on to it.
package ui;

import androidx.appcompat.app.AppCompatDelegate;

import compat.LocaleDelegate;
import locale.LocaleData;

public final class Logger {
    public static void applyLocales(LocaleData locales) {
        LocaleDelegate.storedLocales = locales;
        AppCompatDelegate.setApplicationLocales(locales.toCompat());
    }
}
