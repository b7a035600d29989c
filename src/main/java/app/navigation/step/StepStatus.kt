package app.navigation.step

/**
 * Guidance state of a step of the journey being followed.
 */
enum class StepStatus {
    READY,
    STARTED,
    IN_PROGRESS,
    PAUSED,
    OFF_TRACK,
    STOPPED,
    FINISHED,
    UNAVAILABLE,
}
