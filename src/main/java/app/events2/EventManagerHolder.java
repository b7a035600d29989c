/*
 * Each holder gets its own log.Logger, created with the name EventSendingManager when the holder
 * is built.
 */
package app.events2;

public final class EventManagerHolder {
    public final log.Logger eventSendingManager = new log.Logger("EventSendingManager");
}
