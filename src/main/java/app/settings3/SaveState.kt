package app.settings3

/**
 * The outcome of the last enrollment save of the communication preferences, which the personal
 * info screen is handed.
 */
sealed interface SaveState {
    object Success : SaveState

    object Failure : SaveState
}
