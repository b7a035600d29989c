/*
 * Holds a step's display text with an optional icon resource id, which is null when there is none.
 */
package app.trip.state

import app.text.UiText

data class IntermediateStep(
    val iconRes: Int?,
    val text: UiText
)
