package app.providers

import app.disruption2.Alert
import app.disruption2.DisruptionGroup
import app.line2.Line

/**
 * A favourite line with its disruptions: [current] tells the period they belong to, [groups] the
 * line's disruption groups of that period.
 */
data class FavoriteLineItem(
    val line: Line,
    val disruptions: List<Alert>?,
    val current: Boolean,
    val expanded: Boolean,
    val groups: List<DisruptionGroup>?,
) : DisruptionListItem
