// Stand-in: LocaleListCompat.forLanguageTags under another name; hands on to it.
package locale;

import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public final class Language {
    public static LocaleData forTags(String tags) {
        return new LocaleData(new LocaleListHolder((LocaleList) LocaleListCompat.forLanguageTags(tags).unwrap()));
    }
}
