package com.cisco.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Properties loaded from one file. Once observed, they follow the file: when its last-modified
 * time changes they load it again into themselves and tell their observers.
 */
public class ObservableProperties extends Properties {

    /** How often, in milliseconds, the file's last-modified time is compared. */
    private static final long CHECK_PERIOD = 1000;

    /** One daemon thread follows every file, so it never keeps the JVM alive. */
    private static final Timer timer = new Timer("ObservableProperties", true);

    private final File file;
    /**
     * Copy-on-write lets the timer thread walk the list while addObserver adds to it, without
     * ConcurrentModificationException.
     */
    private final List<PropertiesObserver> observers = new CopyOnWriteArrayList<PropertiesObserver>();
    private long lastModified;
    /**
     * Guarded by this, so each instance schedules at most one timer task.
     */
    private boolean following = false;

    public ObservableProperties(File file) throws IOException {
        this.file = file;
        // Read before load(), so an edit made during the load costs at most one extra reload and
        // is never missed.
        lastModified = file.lastModified();
        load();
    }

    /**
     * Adds an observer; the file is followed from the first one on.
     */
    public synchronized void addObserver(PropertiesObserver observer) {
        observers.add(observer);
        if ( !following ) {
            following = true;
            // Only observed instances are checked; the others keep what their first load read.
            timer.schedule(new TimerTask() {
                public void run() {
                    check();
                }
            }, CHECK_PERIOD, CHECK_PERIOD);
        }
    }

    /*
     * Loads the file again when it has changed, then calls update on each observer, or failure
     * when it can't be read.
     */
    private void check() {
        // A deleted file gives 0 here, which counts as a change, so the load fails and observers
        // get failure.
        long modified = file.lastModified();
        if ( modified == lastModified ) {
            return;
        }
        // Stored before loading, so a file that stays unreadable is reported once, not every
        // second.
        lastModified = modified;
        try {
            load();
        } catch ( Exception e ) {
            for ( PropertiesObserver observer : observers ) {
                observer.failure(this);
            }
            return;
        }
        for ( PropertiesObserver observer : observers ) {
            observer.update(this);
        }
    }

    /*
     * Reads the whole file first, then drops the keys that it no longer holds and puts the rest,
     * so a failed read changes nothing.
     */
    private void load() throws IOException {
        java.util.Properties loaded = new java.util.Properties();
        try ( InputStream in = new FileInputStream(file) ) {
            loaded.load(in);
        }
        keySet().retainAll(loaded.keySet());
        putAll(loaded);
    }
}
