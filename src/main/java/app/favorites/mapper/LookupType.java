/*
 * Enumerates eleven lookup kinds.
 */
package app.favorites.mapper;

public enum LookupType {
    LINE_STOPAREA_DISPLAY,
    LINE_STOPAREA_TO_STOPAREA,
    LINE_STOPAREA_DIRECTION,
    LINE_STOPPOINT_DIRECTION,
    LINE_STOPAREA,
    STOPAREA,
    DISPLAY,
    STATION,
    TWO_STATIONS,
    DIRECTION,
    LINETIME;

    public static LookupType[] allValues() {
        // Lists the same eleven constants in declaration order, like values(), and builds a new
        // array on each call, so callers may change it freely.
        return new LookupType[]{
                LINE_STOPAREA_DISPLAY,
                LINE_STOPAREA_TO_STOPAREA,
                LINE_STOPAREA_DIRECTION,
                LINE_STOPPOINT_DIRECTION,
                LINE_STOPAREA,
                STOPAREA,
                DISPLAY,
                STATION,
                TWO_STATIONS,
                DIRECTION,
                LINETIME
        };
    }
}
