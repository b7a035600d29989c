/*
 * Represents one logged event as a Serializable object; Gson maps its fields to the snake_case
 * JSON names given in the SerializedName annotations. The constructor converts the Timestamp to
 * epoch milliseconds, so date is a plain long. It keeps the informations map it is given rather
 * than a copy.
 */
package com.cysafen.sdk.ugap.events.sdk.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;

public class Event implements Serializable {

    @SerializedName("event_type")
    protected String event_type;

    @SerializedName("event_error")
    protected Boolean event_error;

    @SerializedName("event_client_unique_id")
    protected String event_client_unique_id;


    @SerializedName("date")
    protected long date;

    @SerializedName("informations")
    protected HashMap<String, String> informations;

    public Event(String event_type, Boolean event_error, String event_client_unique_id, Timestamp date, HashMap<String, String> informations) {
        this.event_type = event_type;
        this.event_error = event_error;
        this.informations = informations;
        // date must be non-null, because getTime is called on it here.
        this.date = date.getTime();
        this.event_client_unique_id = event_client_unique_id;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getEvent_client_unique_id() {
        return event_client_unique_id;
    }

    public void setEvent_client_unique_id(String event_client_unique_id) {
        this.event_client_unique_id = event_client_unique_id;
    }

    public Boolean getEvent_error() {
        return event_error;
    }

    public void setEvent_error(Boolean event_error) {
        this.event_error = event_error;
    }

    /**
     * Returns the map held by this event, so changes made to it also change the event.
     */
    public HashMap<String, String> getInformations() {
        return informations;
    }

    public void setInformations(HashMap<String, String> informations) {
        this.informations = informations;
    }
}
