package com.cisco.config;

import com.cisco.util.ObservableProperties;
import com.cisco.util.Properties;

import java.io.File;
import java.io.IOException;

/**
 * Hands out the properties files of the configuration directory: the directory named by the
 * system property config.dir, or conf when it is unset.
 */
public class Config {

    public static final String CONFIG_DIR = "config.dir";

    /**
     * Get the properties of a file in the configuration directory.
     *
     * @param fileName The name of the file.
     * @return The file's ObservableProperties, or null when the file can't be read.
     */
    public static Properties getProperties(String fileName) {
        try {
            // The property is read on every call, so changing config.dir moves where later callers
            // load from.
            return new ObservableProperties(new File(System.getProperty(CONFIG_DIR, "conf"), fileName));
        } catch ( IOException e ) {
            // A missing or unreadable file gives null, not an exception; callers must check for
            // it.
            return null;
        }
    }
}
