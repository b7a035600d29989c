package app.transport2

/**
 * Accessibility equipment or service shown for a stop or a line.
 */
enum class AccessibilityType {
    ELEVATOR,
    SOUND,
    VISUAL,
    WHEELCHAIR,
    WHEELCHAIR_ASSIST,
    WHEELCHAIR_PARTIAL,
    WHEELCHAIR_WHTH_RAMP,
    WHEELCHAIR_ASSIST_WITH_RESA,
}
