package app.journey.state

/**
 * Why the saved-journey form cannot be submitted.
 */
enum class ErrorReason {
    NAME_BLANK,
}
