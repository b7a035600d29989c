/*
 * Holds what one line badge shows: colours, number label, optional icon name, and disruption
 * category and criticity, both null unless given.
 */
package app.transport.ui

import androidx.compose.ui.graphics.Color
import app.billetique.alert.DisruptionCategory
import app.billetique.alert.DisruptionCriticity

data class ModeLineGroupItem(
    val color: Color,
    val textColor: Color,
    val number: String,
    val iconName: String?,
    val disruptionCategory: DisruptionCategory? = null,
    val disruptionCriticity: DisruptionCriticity? = null,
)
