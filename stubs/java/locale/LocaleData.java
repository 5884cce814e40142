// Stand-in: AndroidX core's LocaleListCompat under another name (impl = its wrapped list, EMPTY = the empty list).
package locale;

import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public final class LocaleData {
    public static final LocaleData EMPTY = new LocaleData(new LocaleListHolder(LocaleList.getEmptyLocaleList()));
    public final LocaleListHolder impl;

    public LocaleData(LocaleListHolder impl) {
        this.impl = impl;
    }

    public LocaleListCompat toCompat() {
        return LocaleListCompat.wrap(impl.locales);
    }
}
