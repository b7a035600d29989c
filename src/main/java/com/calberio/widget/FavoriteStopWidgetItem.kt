package com.calberio.widget

/**
 * A disruptionResId of 0 means no disruption resource; pellaBex defaults to an empty list.
 */
data class FavoriteStopWidgetItem(
    override val id: String,
    val title: String,
    val modeName: String,
    val stopAreaName: String,
    val disruptionResId: Int = 0,
    val pellaBex: List<NextDepartureItem> = emptyList(),
    val lineIcon: String
) : FavoriteWidgetItem
