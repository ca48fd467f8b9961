/*
 * Writes a timezone.properties file holding only a primary key and expects a newly built
 * ClusterTimeZone to report that zone's ID.
 */
package com.cisco.timezone;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClusterTimeZoneTest {

    @Rule
    public TemporaryFolder configDir = new TemporaryFolder();

    @Test
    public void primaryTimeZoneIsRead() throws Exception {
        Files.write(configDir.newFile("timezone.properties").toPath(), Collections.singleton("primary=America/Chicago"));
        // config.dir must name the temporary folder before the ClusterTimeZone is built, or the
        // file is looked for elsewhere.
        System.setProperty("config.dir", configDir.getRoot().getPath());
        assertEquals("America/Chicago", new ClusterTimeZone().getPrimaryTimezone().getID());
    }
}
