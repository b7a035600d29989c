/*
 * Two session kinds, REGULAR and FORCED, with no further state.
 */
package app.analytics.startstop;

public enum SessionType {
    REGULAR, FORCED
}
