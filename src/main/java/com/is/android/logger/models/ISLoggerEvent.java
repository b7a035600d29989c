package com.is.android.logger.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One front-end log line, kept in the logger database (table "event", keyed by its timestamp)
 * until the logger job sends it to the server.
 */
@Entity(tableName = "event")
public class ISLoggerEvent {

    private String id;

    @PrimaryKey
    private long timestamp = System.currentTimeMillis();

    private String message;

    private String logger;

    private String loggerName;

    private String level = "INFO";

    /** Milliseconds between the event's timestamp and its save. */
    private Long duration;

    private String serviceName;

    private String errorCode;

    /** The event's named values, in the order they were added. */
    private Map<String, String> data = new LinkedHashMap<>();

    /** Adds the named value as text; a null value is kept as null. */
    public void addData(String key, Object value) {
        data.put(key, value == null ? null : value.toString());
    }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public long getTimestamp() { return timestamp; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public String getLogger() { return logger; }

    public void setLogger(String logger) { this.logger = logger; }

    public String getLoggerName() { return loggerName; }

    public void setLoggerName(String loggerName) { this.loggerName = loggerName; }

    public String getLevel() { return level; }

    public void setLevel(String level) { this.level = level; }

    public Long getDuration() { return duration; }

    public void setDuration(Long duration) { this.duration = duration; }

    public String getServiceName() { return serviceName; }

    public void setServiceName(String serviceName) { this.serviceName = serviceName; }

    public String getErrorCode() { return errorCode; }

    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }

    public Map<String, String> getData() { return data; }

    public void setData(Map<String, String> data) { this.data = data; }
}
