package journey.storage

import com.calberio.repository.journey.data.dao.RecentJourneyDb
import journey.model.JourneyType
import journey.model.RecentJourney

// position is left to its default value
internal fun RecentJourneyDb.toDomain() = RecentJourney(
    rank = rank,
    origin = origin,
    type = JourneyType.RECENT,
    destination = destination,
    date = date,
    id = uuid,
    name = name,
    journey = journey
)

/**
 * Position is not written, so any position set on a recent journey is lost once stored.
 */
internal fun RecentJourney.toEntity() = RecentJourneyDb(
    uuid = id,
    journey = journey,
    date = date,
    name = name,
    origin = origin,
    destination = destination,
    rank = rank
)
