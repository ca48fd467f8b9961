package com.cisco.timezone;

import com.cisco.config.Config;
import com.cisco.util.ObservableProperties;
import com.cisco.util.Properties;
import com.cisco.util.PropertiesObserver;

import java.util.TimeZone;

public class ClusterTimeZone {

    public static final String TIMEZONE_PROPERTIES_FILENAME = "timezone.properties";

    public static final String PRIMARY_TIMEZONE   = "primary";

    /** Lock object for thread safety */
    private static final Object lock = new Object();

    /** Timezone properties */
    private static Properties properties = null;

    /** Cached primary timezone id */
    private static volatile String primaryTimeZoneId = null;

    public ClusterTimeZone() {

        synchronized ( lock ) {

            // Once a primary id is cached, later instances skip loading and observer registration.
            if ( primaryTimeZoneId != null ) {
                return;
            }

            try {

                // Replaces the shared properties even when a previous attempt left it null.
                properties = Config.getProperties(TIMEZONE_PROPERTIES_FILENAME);

                if ( properties == null ) {
                    return;
                }

                cacheData();

                // The observer is registered only when the file yields a primary id; otherwise
                // properties is reset so the next instance retries.
                if ( primaryTimeZoneId != null ) {

                    // Observe the properties file to update cached data if it changes.
                    if ( properties instanceof ObservableProperties ) {

                        ObservableProperties oProperties = (ObservableProperties)properties;

                        PropertiesObserver observer = new PropertiesObserver() {
                            public void update( ObservableProperties properties ) {
                                // Rereads the observed properties under the same lock the
                                // constructor uses, so a reload cannot interleave with first
                                // loading, and a later instance that reset the shared field
                                // cannot leave it null here.
                                synchronized ( lock ) {
                                    ClusterTimeZone.properties = properties;
                                    cacheData();
                                }
                            }
                            public void failure(ObservableProperties properties) {
                                // do nothing
                            }
                        };

                        oProperties.addObserver(observer);
                    }

                } else {

                    properties = null;

                }

            } catch ( Exception e ) {

                // Ignoring errors here.

            }
        }
    }

    /*
     * Reads the primary timezone id from the properties.
     */
    private static final void cacheData() {
        // The property can be absent after a reload, setting the cached id back to null so
        // getPrimaryTimezone returns null.
        primaryTimeZoneId = properties.getProperty(PRIMARY_TIMEZONE);
    }

    /**
     * Get the Primary Timezone for the Cluster.
     *
     * @return java.util.TimeZone, or null if there is a failure.
     */
    public TimeZone getPrimaryTimezone() {

        // Copies the volatile field once so the null check and the lookup see the same value.
        String timeZoneId = primaryTimeZoneId;

        if ( timeZoneId == null ) {
            // This indicates that we never found the property file
            // or it does not hold the value we are looking for.
            return null;
        }

        // An unknown id yields GMT rather than null.
        return TimeZone.getTimeZone(timeZoneId);
    }
}
