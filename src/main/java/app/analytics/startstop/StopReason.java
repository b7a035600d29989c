/*
 * Lists the reasons a stop can have, and flags each reason as recoverable or not.
 */
package app.analytics.startstop;

public enum StopReason {
    STOP_REASON_UNSPECIFIED(false),
    MEMORY_EXCEEDED(true),
    PERFORMANCE_IMPACT(true),
    MISSING_SCREENVIEW(false),
    OPT_OUT(true),
    TRACKING_PAUSED(true),
    TRACKING_DISABLED(true),
    AUTOSTART_DISABLED(false),
    APP_VERSION_BLOCKED(true),
    CONDITIONS_NOT_FULLFILLED(true);

    /**
     * True for most reasons; false only for the unspecified, missing-screenview and
     * autostart-disabled cases.
     */
    public final boolean recoverable;

    StopReason(final boolean recoverable) {
        this.recoverable = recoverable;
    }
}
