/*
 * The contract that turns one home card configuration into a widget item.
 */
package app.home.cards

import app.widgets.WidgetItem

interface CardConfigMapper {

    fun map(data: HomeCardConfig): WidgetItem
}
