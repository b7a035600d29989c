package app.guidance

/**
 * Spoken guidance instructions: on, off, or unavailable because the system screen reader already
 * speaks.
 */
enum class VocalisationStatus {
    ON,
    OFF,
    DISABLED,
}
