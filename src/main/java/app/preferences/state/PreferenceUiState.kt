package app.preferences.state

/**
 * Implemented by Empty, Loaded, Unavailable, Default, HasWelsaRen and Loading; exhaustive whens must cover all six.
 */
sealed interface PreferenceUiState {
    object Empty : PreferenceUiState

    object Loaded : PreferenceUiState

    object Unavailable : PreferenceUiState
}
