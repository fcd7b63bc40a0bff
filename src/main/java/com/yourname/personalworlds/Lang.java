package com.yourname.personalworlds;

import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;

/**
 * Translation lookup helpers that fall back to a default string when
 * the lang key has no translation.
 */
public final class Lang {

    private Lang() {}

    /** Translate {@code key}, falling back to {@code defaultText} if the lookup
     *  returns the raw key. */
    public static String tr(String key, String defaultText) {
        String result = I18n.func_74838_a(key);
        return key.equals(result) ? defaultText : result;
    }

    /** Translate {@code key} with {@link String#format} arguments. */
    public static String tr(String key, String defaultText, Object... args) {
        return String.format(tr(key, defaultText), args);
    }

    /** Convenience: apply a colour via {@link TextFormatting} prefix. */
    public static String color(TextFormatting color, String text) {
        return color + text;
    }
}
