package com.cysafen.sdk.ugap.events.sdk.storage;

import com.cysafen.sdk.ugap.events.sdk.config.Config;
import com.cysafen.sdk.ugap.events.sdk.models.Event;
import com.cysafen.sdk.ugap.events.sdk.security.AES;
import com.cysafen.sdk.ugap.events.sdk.utils.StringUtils;
import com.cysafen.sdk.ugap.events.sdk.utils.UtilStorage;
import com.cysafen.sdk.ugap.events.sdk.utils.UtilsMethods;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * {@link EventStorage} class used to store events in a private file, serialized and encrypted, as a {@link CyclicLinkedList}.
 * The saved list is read and deserialized from that file, and written back when a new event is added.
 */
public class EventStorage {

    private CyclicLinkedList<Event> events;
    private static EventStorage sharedInstance;
    private File file;
    private final String FILE_NAME = "events_save.log";

    private EventStorage() {
        // Loads the saved list when the file already existed. Otherwise it starts an empty list
        // capped at Config.MAX_NUMBER_OF_EVENTS; fileExisted has just created an empty file in
        // that case.
        if (fileExisted()) {
            readEvents();
        } else {
            this.events = new CyclicLinkedList<>(Config.MAX_NUMBER_OF_EVENTS);
        }
    }

    /**
     * Get single instance
     *
     * @return EventStorage instance
     */
    public static EventStorage getInstance() {
        if (sharedInstance == null)
            sharedInstance = new EventStorage();
        return sharedInstance;
    }

    /**
     * Delete events saved file
     */
    private void deleteFile() {
        this.file = new File(Config.context.getFilesDir(), FILE_NAME);
        file.delete();
    }

    /**
     * If saved events exists; creates the file when it is missing
     *
     * @return true if file existed
     */
    private boolean fileExisted() {
        this.file = new File(Config.context.getFilesDir(), FILE_NAME);
        try {
            if (!file.exists()) {
                this.file.createNewFile();
                return false;
            } else {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when createNewFile throws. Returning true makes the constructor call
        // readEvents, which falls back to an empty list if reading fails.
        return true;
    }

    /**
     * Clear events from saved file
     */
    public void clearEvents() {
        // Reloads from the file before clearing, so the empty list that gets written replaces
        // whatever was stored.
        readEvents();
        this.events.clear();
        saveEvents();
    }

    /**
     * Write events to storage file
     */
    private void saveEvents() {
        this.file = new File(Config.context.getFilesDir(), FILE_NAME);
        // The old file is removed and recreated so the encrypted list is written into an empty
        // file.
        if (file.exists()) {
            deleteFile();
        }
        FileOutputStream writer = null;
        try {
            this.file.createNewFile();
            writer = new FileOutputStream(this.file);
            writer.write(AES.encrypt(UtilStorage.serialize(this.events)));
        } catch (Exception e) {
            UtilsMethods.debuge("File write failed: " + e.toString());
        } finally {
            try {
                writer.close();
            } catch (Exception ex) {
                UtilsMethods.debuge("File closing failed: " + ex.toString());
            }
        }
    }

    /**
     * Read events from storage file
     */
    private void readEvents() {
        this.file = new File(Config.context.getFilesDir(), FILE_NAME);
        FileInputStream reader = null;
        try {
            // The buffer is sized to the whole file and filled with a single read.
            byte[] bFile = new byte[(int) file.length()];
            reader = new FileInputStream(this.file);
            reader.read(bFile);
            this.events = UtilStorage.deserialize(AES.decrypt(bFile));
            // The stored list may carry another limit, so the current Config limit is set before
            // checkListSize runs.
            events.setMax(Config.MAX_NUMBER_OF_EVENTS);
            events.checkListSize();
        } catch (Exception e) {
            // Any failure here, from reading, decrypting or deserializing, drops the file and
            // starts over with an empty list.
            if (file.exists()) {
                deleteFile();
            }
            this.events = new CyclicLinkedList<>(Config.MAX_NUMBER_OF_EVENTS);
        } finally {
            try {
                reader.close();
            } catch (IOException | NullPointerException ex) {
                UtilsMethods.debuge("File closing failed: " + ex.toString());
            }
        }
    }

    /**
     * Get saved events list
     *
     * @return saved events list
     */
    public CyclicLinkedList<Event> getsSavedEvents() {
        // Always rereads the file, so the returned list replaces the in-memory one.
        readEvents();
        return this.events;
    }

    /**
     * Add an event and write events to storage file
     * @param event event to save
     */
    public void saveEvents(Event event) {
        // Adds to the in-memory list without rereading, then rewrites the whole list to the file.
        events.add(event);
        saveEvents();
        UtilsMethods.debugi("New event added : " + StringUtils.truncate(new Gson().toJson(event), StringUtils.BIG_TRUNCATE_LEN));
        UtilsMethods.debugi("Number of events in queue :" + events.size());
    }
}
