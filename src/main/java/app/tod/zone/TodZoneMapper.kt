/*
 * Converts a Tod transport place into TodZoneInfo. It formats the booking lead time with the given
 * resources and looks up the operator among the supplied brands by id.
 */
package app.tod.zone

import app.action.Action
import android.content.res.Resources
import app.resources4.ColorIds
import com.calberio.model.core.data.network.AppNetwork
import duration.formatDuration
import app.transport.TransportPlace
import app.util.parseColorOrDefault

fun TransportPlace.Tod.toTodZoneInfo(
    res: Resources,
    brands: Map<String, AppNetwork.Operator>
): TodZoneInfo {
    // The first PRIMARY action becomes primaryAction and the first TERTIARY becomes infoAction,
    // while every SECONDARY action is kept in order. A null operatorId, or one missing from
    // brands, leaves operator null.
    return TodZoneInfo(
        id = id,
        name = name,
        description = description,
        durationBeforeBooking = durationBeforeBooking
            ?.let { formatDuration(it.toInt(), res) },
        strokeColor = zoneColor.parseColorOrDefault(ColorIds.todZone),
        fillColor = fillColor.parseColorOrDefault(ColorIds.todZone),
        primaryAction = typeActions.find { it.type == Action.ActionType.PRIMARY },
        secondaryActions = typeActions.filter { it.type == Action.ActionType.SECONDARY },
        infoAction = typeActions.find { it.type == Action.ActionType.TERTIARY },
        coordinates = coordinates,
        operator = operatorId?.let { brands[it] }
    )
}
