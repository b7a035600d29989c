/*
 * Converts model stop points and stop areas into stop list items, passing name, city and id by
 * position.
 */
package com.app.idfm.crowdsourcing.ui.stops

import com.calberio.model.core.data.place.Place

fun Place.StopPoint.toStopItem(): StopPoint {
    return StopPoint(
        name,
        city,
        id
    )
}

fun Place.StopArea.toStopItem(): StopArea {
    return StopArea(
        name,
        city,
        id
    )
}
