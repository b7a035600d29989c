/*
 * A WidgetItem that holds only its id and compares by value as a data class.
 */
package widget

internal data class FavoriteWidgetItemLastPage(override val id: String) : WidgetItem
