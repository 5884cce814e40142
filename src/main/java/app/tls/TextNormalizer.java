package app.tls;

import java.text.Normalizer;
import java.util.Locale;

public final class TextNormalizer {

    /**
     * Folds text for search: accents are dropped (đ becomes d) and case is lowered, so "Đất Rừng"
     * and "dat rung" compare equal. A null text gives "".
     */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        String stripped = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        return stripped.replace('đ', 'd').replace('Đ', 'D').toLowerCase(Locale.ROOT);
    }
}
