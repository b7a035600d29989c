/*
 * Extension functions that turn departure adapter items and favourite schedules into the widget's
 * item models. toNextDepartureItem maps each supported adapter subtype to a NextDepartureItem
 * holding a direction label and departure-time text. toFavoriteWidgetItem builds a
 * FavoriteStopWidgetItem from a FavoriteSchedule and accepts an optional departures list. JvmName
 * fixes the Java-facing class name to FavoriteStopWidgetItemKt.
 */
@file:JvmName("FavoriteStopWidgetItemKt")

package com.calberio.widget

import android.content.Context
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType
import app.departure.NextDepartureEntry as NextDepartureDirectionTimeAdapterItem
import app.departure.NextDepartureItem as NextDepartureAdapterInterface
import app.departure.ScheduleHolder as NextDepartureDirectAdapterItem

fun NextDepartureAdapterInterface.toNextDepartureItem(context: Context) : NextDepartureItem {
    return when (this) {
        is NextDepartureDirectAdapterItem -> {
            // The label joins the non-null vehicle journey name and destination display with "> ",
            // so "A" and "Paris" give "A> Paris"; a null part is dropped along with its separator.
            val schedulesDirect = this.schedulesDirect.time
            NextDepartureItem(
                listOfNotNull(
                    schedulesDirect.vehiclejourneyname,
                    schedulesDirect.destinationdisplay
                ).joinToString("> "),
                schedulesDirect.getDepartureTimeInfo(true, context)
            )

        }

        is NextDepartureDirectionTimeAdapterItem -> {
            val nextDeparture = this.nextDeparture
            NextDepartureItem(
                "> ${nextDeparture.destinationdisplay}",
                nextDeparture.getDepartureTimeInfo(true, context)
            )
        }

        else -> {
            // Any other subtype throws instead of producing an empty row.
            throw IllegalArgumentException("NextDepartureAdapterInterface [${this::class.java.name}] unknown implementation of conversion")
        }
    }
}

fun FavoriteSchedule.toFavoriteWidgetItem(
    lineIcon : String,
    disruptionResId: Int = 0,
    pellaBex: List<NextDepartureItem> = emptyList()
) = FavoriteStopWidgetItem(
    id = id ?: favoriteId,
    title = (if (stopArea != null) {
        stopArea?.name
    } else if (favoriteType == FavoriteType.LINE_STOPPOINT_DIRECTION) {
        // A blank stop point name becomes null, so the title ends up empty.
        stopPoint?.name?.takeIf { !it.isNullOrBlank() }
    } else if (favoriteType == FavoriteType.LINE_STOPAREA_TO_STOPAREA) {
        fromStopArea?.name
    } else null).orEmpty(),

    modeName = line?.mode?.name.orEmpty(),
    stopAreaName = toStopArea?.name.takeIf { it?.isNotEmpty() ?: false }.orEmpty(),
    disruptionResId = disruptionResId,
    pellaBex = pellaBex,
    lineIcon = lineIcon
)
