/*
 * Checks LocaleFormat.parseLocale on null input and on one, two and three part locale strings.
 */
package com.cisco.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

public class LocaleFormatTest {

    @Test
    public void parsesLanguageCountryAndVariant() {
        assertNull(LocaleFormat.parseLocale(null));
        assertEquals(new Locale("en"), LocaleFormat.parseLocale("en"));
        // The leading space is removed by trim.
        assertEquals(Locale.US, LocaleFormat.parseLocale(" en_US"));
        // The split limit of 3 keeps "NY_B" whole as the variant.
        assertEquals(new Locale("no", "NO", "NY_B"), LocaleFormat.parseLocale("no_NO_NY_B"));
    }
}
