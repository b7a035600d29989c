package app.base;

import jm.AnalyticsEvent;

/**
 * Event whose delay is reset to zero.
 */
public abstract class ZeroDelayTask extends AnalyticsEvent {
    public ZeroDelayTask() {
        // The superclass constructor runs first, so subclasses can still change the delay
        // afterwards.
        setDelay(0L);
    }
}
