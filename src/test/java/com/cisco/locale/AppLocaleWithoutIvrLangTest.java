/*
 * Checks that without ivr.lang only the locales in languages.customized are supported, and that
 * the ordered list, which is built from ivr.lang alone, is then empty.
 */
package com.cisco.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppLocaleWithoutIvrLangTest {

    @Rule
    public TemporaryFolder configDir = new TemporaryFolder();

    @Test
    public void withoutIvrLangOnlyCustomizedLocalesAreSupported() throws Exception {
        Files.write(configDir.newFile("locale.properties").toPath(), Collections.singleton("languages.customized=fr_FR"));
        System.setProperty("config.dir", configDir.getRoot().getPath());
        // The property is cleared because a test run earlier in the same JVM may have left it set.
        System.clearProperty("ivr.lang");
        AppLocale appLocale = new AppLocale();
        assertEquals(Collections.singleton(Locale.FRANCE), appLocale.getSupportedLocales());
        assertTrue(appLocale.getSupportedLocalesInVector().isEmpty());
    }
}
