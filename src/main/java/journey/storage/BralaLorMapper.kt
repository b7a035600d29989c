package journey.storage

import com.calberio.repository.journey.data.dao.BralaLorDb
import journey.model.JourneyType
import journey.model.RecentJourney

internal fun RecentJourney.toDb() = BralaLorDb(
    uuid = id,
    journey = journey,
    date = date,
    name = name,
    origin = origin,
    destination = destination,
    position = position,
    rank = rank
)

/**
 * Type is not stored, so every row read back is tagged FAVORITE, and position is carried both
 * ways.
 */
internal fun BralaLorDb.toFavorite() = RecentJourney(
    rank = rank,
    origin = origin,
    type = JourneyType.FAVORITE,
    destination = destination,
    date = date,
    id = uuid,
    name = name,
    journey = journey,
    position = position
)
