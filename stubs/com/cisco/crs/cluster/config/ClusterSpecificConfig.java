/*
 * Stand-in for the cluster's configuration store, a server that can't be had here. It answers the
 * cluster's IVR language list from the system property ivr.lang, as the operator set it.
 */
package com.cisco.crs.cluster.config;

public class ClusterSpecificConfig {

    public static final String IVR_LANG = "ivr.lang";

    public static ClusterSpecificConfig getClusterSpecificConfig() {
        return new ClusterSpecificConfig();
    }

    /**
     * @return The cluster's IVR languages, such as CS_en_US,GD_de_DE_1, or null when unset.
     */
    public String getIVRLang() {
        return System.getProperty(IVR_LANG);
    }
}
