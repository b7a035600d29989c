package app.preferences.state

/**
 * The NL contract check is running.
 */
object Loading : PreferenceUiState
