/*
 * Checks that getPrimaryTimezone returns null while timezone.properties is missing or has no
 * primary key, and that a ClusterTimeZone built after primary is written reads it.
 */
package com.cisco.timezone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClusterTimeZoneMissingFileTest {

    @Rule
    public TemporaryFolder configDir = new TemporaryFolder();

    @Test
    public void laterInstanceReadsTheFileOnceItHoldsPrimary() throws Exception {
        System.setProperty("config.dir", configDir.getRoot().getPath());
        // With no file, opening it throws FileNotFoundException, an IOException, so
        // Config.getProperties returns null.
        assertNull(new ClusterTimeZone().getPrimaryTimezone());

        File file = new File(configDir.getRoot(), "timezone.properties");
        Files.write(file.toPath(), Collections.singleton("secondary=UTC"));
        assertNull(new ClusterTimeZone().getPrimaryTimezone());

        // A new instance is built at each step, so the result never waits on the one-second file
        // check.
        Files.write(file.toPath(), Collections.singleton("primary=Asia/Tokyo"));
        assertEquals("Asia/Tokyo", new ClusterTimeZone().getPrimaryTimezone().getID());
    }
}
