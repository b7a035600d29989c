/*
 * A data-free singleton case of the sealed PreferenceUiState hierarchy.
 */
package app.preferences.state

object Default : PreferenceUiState
