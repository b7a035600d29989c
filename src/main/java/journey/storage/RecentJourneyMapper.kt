/*
 * Converts between RecentJourney and RecentJourneyDb rows, with the type always RECENT on the way
 * back.
 */
package journey.storage

import app.journey.model.RecentJourney
import app.journey.model.RecentJourneyType
import com.calberio.repository.journey.data.dao.RecentJourneyDb

// position is left to its default value
internal fun RecentJourneyDb.toDomain() = RecentJourney(
    rank = rank,
    origin = origin,
    type = RecentJourneyType.RECENT,
    destination = destination,
    departureDate = date,
    uuid = uuid,
    name = name,
    json = journey
)

/**
 * No position is stored, and a missing departure date falls back to the arrival date.
 */
internal fun RecentJourney.toEntity() = RecentJourneyDb(
    uuid = uuid,
    journey = json,
    date = departureDate ?: arrivalDate,
    name = name,
    origin = origin,
    destination = destination,
    rank = rank
)
