package app.telemetry2;

import java.util.LinkedHashMap;


/**
 * Holds the custom event collector's logger and its events.
 */
public final class CustomEventState {
    public final log.Logger logger = new log.Logger("CustomEventCollector");
    /**
     * The raw LinkedHashMap keeps insertion order, but its entries are untyped.
     */
    public final LinkedHashMap events = new LinkedHashMap<>();
}
