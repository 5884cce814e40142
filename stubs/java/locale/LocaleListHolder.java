// Stand-in: AndroidX core's LocaleListPlatformWrapper (package-private there): holds a platform LocaleList.
package locale;

import android.os.LocaleList;

public final class LocaleListHolder {
    public final LocaleList locales;

    public LocaleListHolder(LocaleList locales) {
        this.locales = locales;
    }
}
