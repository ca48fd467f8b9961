/*
 * Builds an AppLocale and a ClusterTimeZone on their two files, rewrites both files on disk and
 * waits until the running instances report the new values. Both files are then deleted, and the
 * test checks that the failed reload is reported to observers and that each instance still holds
 * its last values.
 */
package com.cisco.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.locale.AppLocale;
import com.cisco.timezone.ClusterTimeZone;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ObservablePropertiesTest {

    @Rule
    public TemporaryFolder configDir = new TemporaryFolder();

    @Test
    public void editsOnDiskReachRunningCallersAndAFailedReloadKeepsTheValues() throws Exception {
        File localeFile = configDir.newFile("locale.properties");
        File timeZoneFile = configDir.newFile("timezone.properties");
        write(localeFile, "default.locale=en_US", "languages.customized=fr_FR");
        write(timeZoneFile, "primary=America/Chicago");
        System.setProperty("config.dir", configDir.getRoot().getPath());
        System.setProperty("ivr.lang", "CS_en_US");
        AppLocale appLocale = new AppLocale();
        ClusterTimeZone clusterTimeZone = new ClusterTimeZone();
        assertEquals(Locale.US, appLocale.getApplicationDefaultLocale());
        assertEquals(new HashSet<Locale>(Arrays.asList(Locale.US, Locale.FRANCE)), appLocale.getSupportedLocales());
        assertEquals("America/Chicago", clusterTimeZone.getPrimaryTimezone().getID());

        write(localeFile, "default.locale=de_DE", "languages.customized=it_IT");
        write(timeZoneFile, "primary=Asia/Tokyo");
        // This polls up to 100 times at 100 ms, about ten seconds in all, because each file is
        // compared only once per second.
        for ( int i = 0; i < 100 && !(Locale.GERMANY.equals(appLocale.getApplicationDefaultLocale())
                                      && clusterTimeZone.getPrimaryTimezone().getID().equals("Asia/Tokyo")); i++ ) {
            Thread.sleep(100);
        }
        assertEquals(Locale.GERMANY, appLocale.getApplicationDefaultLocale());
        // en_US still comes from ivr.lang, but fr_FR is gone because languages.customized now
        // holds only it_IT.
        assertEquals(new HashSet<Locale>(Arrays.asList(Locale.US, Locale.ITALY)), appLocale.getSupportedLocales());
        assertEquals("Asia/Tokyo", clusterTimeZone.getPrimaryTimezone().getID());

        // The latch reaches zero on the first failure call for the locale file.
        CountDownLatch failed = new CountDownLatch(1);
        ((ObservableProperties) AppLocale.properties).addObserver(new PropertiesObserver() {
            public void update(ObservableProperties properties) {
            }

            public void failure(ObservableProperties properties) {
                failed.countDown();
            }
        });
        // A missing file's lastModified is 0, which differs from the stored time, so the next
        // check calls load, FileInputStream throws, and every observer gets failure.
        assertTrue(localeFile.delete() && timeZoneFile.delete());
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        Thread.sleep(1500); // the time zone file's check runs within a second of the locale file's
        // load reads into a separate Properties before it touches this set, so the failed read
        // leaves de_DE in place.
        assertEquals("de_DE", appLocale.getProperty(AppLocale.DEFAULT_LOCALE));
        assertEquals("Asia/Tokyo", clusterTimeZone.getPrimaryTimezone().getID());
    }

    /* Writes the file and moves its last-modified time on, so that a coarse clock can't hide the edit. */
    private static void write(File file, String... lines) throws Exception {
        // Example: if before is T, the file's time becomes T + 10000 ms whatever the write left; a
        // second write then sets T + 20000.
        long before = file.lastModified();
        Files.write(file.toPath(), Arrays.asList(lines));
        assertTrue(file.setLastModified(before + 10000));
    }
}
