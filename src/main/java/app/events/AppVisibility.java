package app.events;

/**
 * Two states only: app in background or in foreground.
 */
public enum AppVisibility {
    BACKGROUND,
    FOREGROUND
}
