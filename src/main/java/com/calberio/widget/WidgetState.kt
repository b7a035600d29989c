/*
 * Snapshot of widget contents that FavoriteWidgetStateHelper.getState rebuilds from preferences.
 */
package com.calberio.widget

data class WidgetState(
    val loading: Boolean,
    val items: List<FavoriteWidgetItem>,
    val updateTime: String,
    val selectedItemId: String?
)
