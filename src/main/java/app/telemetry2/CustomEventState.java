package app.telemetry2;

import java.util.LinkedHashMap;

import uk.Logger2;

/**
 * Holds the custom event collector's logger and its events.
 */
public final class CustomEventState {
    public final Logger2 logger = new Logger2("CustomEventCollector");
    /**
     * The raw LinkedHashMap keeps insertion order, but its entries are untyped.
     */
    public final LinkedHashMap events = new LinkedHashMap<>();
}
