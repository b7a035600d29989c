package app.preferences.state

/**
 * The signed-in user holds an NL contract: the screen opens its preferences.
 */
object HasWelsaRen : PreferenceUiState
