/*
 * Turns stored favorite schedules and next-departure adapter entries into the models the widget
 * displays. toWidgetItem builds a FavoriteStopWidgetItem from a FavoriteSchedule. It picks the
 * title from the place first and then from the lookup type. toNextDeparture turns each departure
 * source into a NextDepartureItem, which a caller can pass to toWidgetItem as pellaBex.
 */
package widget

import adapters.NextDepartureAdapterInterface
import android.content.Context
import app.departure.NextDepartureEntry
import app.departure.ScheduleHolder
import app.favorites.mapper.LookupType
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule

fun FavoriteSchedule.toWidgetItem(
    lineIcon: String,
    disruptionResId: Int = 0,
    pellaBex: List<NextDepartureItem> = emptyList(),
): FavoriteStopWidgetItem {
    val id = this.getId()
    // Title priority: a non-null place wins. Otherwise the lookup type picks the direction name,
    // with a blank name treated as absent, or the destination name. Any other lookup type, or a
    // null name, falls back to "".
    val title = (if (this.place != null) {
        this.place.name
    } else if (this.lookupType == LookupType.LINE_STOPPOINT_DIRECTION) {
        this.direction?.name?.takeIf { it.isNotBlank() }
    } else if (this.lookupType == LookupType.LINE_STOPAREA_TO_STOPAREA) {
        this.destination?.name
    } else null) ?: ""
    val modeName = this.line.mode.name
    val stopAreaName = this.stopArea?.name?.takeIf { it.isNotEmpty() } ?: ""
    return FavoriteStopWidgetItem(
        id = id,
        title = title,
        modeName = modeName,
        stopAreaName = stopAreaName,
        disruptionResId = disruptionResId,
        pellaBex = pellaBex,
        lineIcon = lineIcon
    )
}

fun NextDepartureAdapterInterface.toNextDeparture(context: Context): NextDepartureItem {
    // Only ScheduleHolder and NextDepartureEntry are converted, and any other implementation
    // throws IllegalArgumentException.
    return when (this) {
        is ScheduleHolder -> {
            val next = this.schedules.next
            // For example, label "12" and destination "Station" give the title "12> Station".
            val title = listOf(
                next.label, next.destination
            ).joinToString("> ")
            val waitingTime = next.getDepartureTimeInfo(true, context)
            NextDepartureItem(title, waitingTime)
        }
        is NextDepartureEntry -> {
            val next = this.nextDeparture
            val title = "> ${next.destination}"
            val waitingTime = next.getDepartureTimeInfo(true, context)
            NextDepartureItem(title, waitingTime)
        }
        else -> throw IllegalArgumentException("NextDepartureAdapterInterface [${this.javaClass.name}] unknown implementation of conversion")
    }
}
