/*
 * Typed error with code, message and an optional follow-up action.
 */
package app.extra

import app.action.Action

public data class JourneyError(
    val type: String,
    val code: String,
    val message: String,
    val action: Action?,
)
