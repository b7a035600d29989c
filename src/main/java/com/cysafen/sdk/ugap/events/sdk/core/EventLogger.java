/*
 * Builds one analytics event through a fluent API and hands it off for storage and upload. create
 * sets the type, the current time and the configured client id, addInfo calls collect string
 * key-value pairs, and apply posts a task to the main thread. That task wraps the values in an
 * Event, saves it through EventStorage and then asks EventNetwork to send the saved events. The
 * save-and-send step holds EventSynchronizer.TOKEN, so it cannot interleave with other code that
 * locks the same object.
 */
package com.cysafen.sdk.ugap.events.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cysafen.sdk.ugap.events.sdk.config.Config;
import com.cysafen.sdk.ugap.events.sdk.config.EventSynchronizer;
import com.cysafen.sdk.ugap.events.sdk.models.Event;
import com.cysafen.sdk.ugap.events.sdk.network.EventNetwork;
import com.cysafen.sdk.ugap.events.sdk.storage.EventStorage;

import java.sql.Timestamp;
import java.util.HashMap;

/**
 * Main class of the SDK, that logs the events given in parameters with the setter methods, which
 * are then saved through EventStorage and sent through EventNetwork by a single method
 */
public class EventLogger {

    protected String eventClientUniqueId, eventType;
    protected Timestamp date;
    protected boolean isError = false;
    /**
     * Every addInfo overload stores its value as a string, and a repeated key overwrites the
     * earlier value.
     */
    protected HashMap<String, String> informations = new HashMap<>();


    /**
     * This handler is bound to the main looper, so apply's work runs on the UI thread in posting
     * order, whichever thread calls apply.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private EventLogger(){}//Must be created with create

    public void apply() {
        // When the SDK is disabled, apply does nothing and the event is dropped.
        if(Config.SDK_ENABLED) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (EventSynchronizer.TOKEN) {
                        try {
                            // With no EventStorage instance, the event is dropped and nothing is
                            // sent.
                            if (EventStorage.getInstance() != null) {
                                // The fields are read when the task runs, not when apply is
                                // called, so addInfo calls made after apply but before the main
                                // thread runs the task still end up in the event.
                                EventStorage.getInstance().saveEvents(new Event(eventType, isError, eventClientUniqueId, date, informations));
                                EventNetwork.getInstance().sendSavedEvents();
                            }
                        }catch (Exception e){
                            // Any exception from saving or sending is logged with its cause.
                            Log.e("EventLogger", "Failed to save or send event", e);
                        }
                    }
                }
            });
        }
    }

    public static EventLogger create(String title){
        // A logger created before configuration gets no type, date or client id.
        if(!Config.configOk()){
            // SDK is not configured: return an empty logger
            return new EventLogger();
        } else {
            EventLogger eventLogger = new EventLogger();
            eventLogger.setEventType(title);
            eventLogger.setDate();
            eventLogger.setEventClientUniqueId(Config.UNIQUE_CLIENT_ID);
            return eventLogger;
        }
    }

    public static EventLogger createError(String title){
        EventLogger logger = create(title);
        // The error flag is set after create returns, so even a logger created before
        // configuration is marked as an error.
        logger.setAsError();
        return logger;
    }


    private EventLogger setDate() {
        this.date = new Timestamp(System.currentTimeMillis());
        return this;
    }

    public EventLogger setAsError() {
        this.isError = true;
        return this;
    }


    public void setEventClientUniqueId(String eventClientUniqueId) {
        this.eventClientUniqueId = eventClientUniqueId;
    }

    public EventLogger addInfo(String key, String value){
        informations.put(key, value);
        return this;
    }

    public EventLogger addInfo(String key, Float value){
        informations.put(key, String.valueOf(value));
        return this;
    }

    public EventLogger addInfo(String key, Integer value){
        informations.put(key, String.valueOf(value));
        return this;
    }

    /**
     * This overload catches any value with no more specific overload, such as a Double, and stores
     * the result of its toString().
     */
    public EventLogger addInfo(String key, Object value){
        informations.put(key, String.valueOf(value.toString()));
        return this;
    }

    public EventLogger addInfo(String key, Boolean value){
        informations.put(key, String.valueOf(value));
        return this;
    }

    public EventLogger addInfo(String key, Long value){
        informations.put(key, String.valueOf(value));
        return this;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

}
