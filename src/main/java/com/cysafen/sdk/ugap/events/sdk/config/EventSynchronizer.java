package com.cysafen.sdk.ugap.events.sdk.config;

/**
 * Class used to synchronize events logging to storage
 */
public class EventSynchronizer {
    /**
     * TOKEN to synchronize events
     */
    public static final Object TOKEN = new Object();
}
