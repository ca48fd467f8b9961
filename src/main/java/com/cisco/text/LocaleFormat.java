package com.cisco.text;

import java.util.Locale;

public class LocaleFormat {

    /**
     * Parse a locale written as language, language_COUNTRY or language_COUNTRY_VARIANT.
     *
     * @param str A string such as en, en_US or en_US_VARIANT.
     * @return The java.util.Locale, or null when str is null.
     */
    public static Locale parseLocale(String str) {
        if ( str == null ) {
            return null;
        }
        // Limit 3 keeps later underscores in the variant: no_NO_NY_B gives no, NO and NY_B.
        String[] parts = str.trim().split("_", 3);
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
    }
}
