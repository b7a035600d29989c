package app.preferences.state

/**
 * Implemented by Empty, Loaded, Unavailable and Default; exhaustive whens must cover all four.
 */
sealed interface PreferenceUiState {
    object Empty : PreferenceUiState

    object Loaded : PreferenceUiState

    object Unavailable : PreferenceUiState
}
