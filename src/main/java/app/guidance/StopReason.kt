package app.guidance

/**
 * Why walking guidance stopped: the user reached the end of the journey, reached the end of a
 * walking part with more of the journey to go, or stopped it.
 */
enum class StopReason {
    LAST_MULTIMODAL_DESTINATION_REACHED,
    INTERMEDIATE_DESTINATION_REACHED,
    INTERRUPTED_BY_USER,
}
