/*
 * Marks the trailing page that getState appends after the stored favorites.
 */
package com.calberio.widget

data class FavoriteWidgetItemLastPage(override val id: String) : FavoriteWidgetItem
