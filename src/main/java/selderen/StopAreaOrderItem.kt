/*
 * Groups a stop area's id and name with its favorite schedule items.
 */
package selderen

import app.actions.ActionsList
import app.favorites3.FavoriteScheduleItem

data class StopAreaOrderItem(
    val stopAreaId: String,
    val stopAreaName: String,
    val scheduleItems: ActionsList<FavoriteScheduleItem>,
)
