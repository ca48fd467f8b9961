/*
 * Writes a locale.properties file into a temporary folder shared by the whole class, points
 * config.dir at it, sets ivr.lang and builds one AppLocale before any test runs. The tests then
 * check the supported locales as a set and as an ordered list, and check reading and setting the
 * default locale.
 */
package com.cisco.locale;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppLocaleTest {

    @ClassRule
    public static TemporaryFolder configDir = new TemporaryFolder();

    private static AppLocale appLocale;

    @BeforeClass
    public static void writeSettings() throws Exception {
        // languages.supported in the file is ignored: the supported locales come from the IVR list.
        Files.write(configDir.newFile("locale.properties").toPath(), Arrays.asList(
                "default.locale=en_US", "languages.customized=fr_FR,en_US", "languages.supported=it_IT"));
        // Both system properties are JVM-wide and are set before the AppLocale is built, so this
        // class's values are the ones in place when it reads its settings.
        System.setProperty("config.dir", configDir.getRoot().getPath());
        System.setProperty("ivr.lang", "CS_ja_JP,GD_de_DE_1,CS_en_US");
        appLocale = new AppLocale();
    }

    @Test
    public void supportedLocalesSetHoldsIvrAndCustomizedLocales() {
        // The expected set holds ja_JP, de_DE and en_US from ivr.lang plus fr_FR from
        // languages.customized; en_US comes from both but is held once, and it_IT never appears.
        assertEquals(new HashSet<Locale>(Arrays.asList(Locale.JAPAN, Locale.GERMANY, Locale.US, Locale.FRANCE)),
                     appLocale.getSupportedLocales());
    }

    @Test
    public void supportedLocalesListHoldsIvrLocalesInOrder() {
        // The list follows the order in ivr.lang and leaves out fr_FR, which only
        // languages.customized names.
        assertEquals(Arrays.asList(Locale.JAPAN, Locale.GERMANY, Locale.US), appLocale.getSupportedLocalesInVector());
    }

    @Test
    public void defaultLocaleIsReadAndSet() {
        assertEquals(Locale.US, appLocale.getApplicationDefaultLocale());
        // Setting de_DE must change the getter's result here, and a fresh AppLocale must also see
        // "de_DE" under DEFAULT_LOCALE.
        appLocale.setApplicationDefaultLocale("de_DE");
        assertEquals(Locale.GERMANY, appLocale.getApplicationDefaultLocale());
        assertEquals("de_DE", new AppLocale().getProperty(AppLocale.DEFAULT_LOCALE));
    }
}
