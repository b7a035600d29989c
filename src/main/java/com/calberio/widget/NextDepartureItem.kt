/*
 * Holds one upcoming departure as display strings, kept per item by FavoriteWidgetStateHelper.
 */
package com.calberio.widget

data class NextDepartureItem(
    val title: String,
    val time: String
)
