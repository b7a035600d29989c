/*
 * Carries the language screen's loading and restart-request flags, both false by default.
 */
package app.evdenex

data class UpdateLanguageState(
    val loading: Boolean = false,
    val restartApp: Boolean = false
)
