package com.cisco.util;

/**
 * Told by an ObservableProperties when its file changes on disk.
 */
public interface PropertiesObserver {

    /** The file was loaded again into the properties. */
    public void update(ObservableProperties properties);

    /** The file could not be loaded again; the properties keep the values that they had. */
    public void failure(ObservableProperties properties);
}
