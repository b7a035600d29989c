/*
 * Converts between RecentJourney and BralaLorDb rows, carrying position and rank both ways.
 */
package journey.storage

import app.journey.model.RecentJourney
import app.journey.model.RecentJourneyType
import com.calberio.repository.journey.data.dao.BralaLorDb

internal fun RecentJourney.toBralaLor() = BralaLorDb(
    uuid = uuid,
    journey = json,
    date = departureDate ?: arrivalDate,
    name = name,
    origin = origin,
    destination = destination,
    position = position,
    rank = rank
)

internal fun BralaLorDb.toFavorite() = RecentJourney(
    rank = rank,
    origin = origin,
    type = RecentJourneyType.FAVORITE,
    destination = destination,
    departureDate = date,
    uuid = uuid,
    name = name,
    json = journey,
    position = position
)
