/*
 * Wraps the point-of-interest DAO in two Store5 stores that read favorites from the local database
 * and map each entity to a FountainItem domain value. The id-keyed store emits a Result for one
 * item, while the Unit-keyed store emits the whole list. Both readers observe DAO flows, so a
 * database change re-emits through the store.
 */
package app.favorites.repository

import app.favorites.dao.PointOfInterestDao
import app.favorites.domain.PointOfInterestRepository
import app.favorites.mapper.toDomain
import transit.schedule.DepartureResponse.FountainItem
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.map
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

/**
 * The writers accept Nothing, so no value can ever be written through either store.
 */
class DefaultFavoritePointOfInterestRepository(
    private val pointOfInterestDao: PointOfInterestDao,
) : PointOfInterestRepository {

    // Both stores only read from the local database; they have no network fetcher.
    private val favorite: Store<String, Result<FountainItem>> = StoreBuilder
        .from(
            fetcher = Fetcher.of { _: String -> error("no fetcher") },
            sourceOfTruth = SourceOfTruth.of(
                reader = { id: String -> pointOfInterestDao.observeById(id).map { entity ->
                    if(entity == null) Result.createFailure(Exception("No such POI"))
                    else Result.Success(entity.toDomain())
                } },
                writer = { _: String, _: Nothing -> Unit },
            )
        )
        .disableCache()
        .build()

    /**
     * A Unit key gives a single list entry. Unlike the by-id store, this one keeps the builder's
     * default memory cache, and an empty table maps to an empty list rather than to a failure.
     */
    private val favorites: Store<Unit, List<FountainItem>> = StoreBuilder
        .from(
            fetcher = Fetcher.of { _: Unit -> error("no fetcher") },
            sourceOfTruth = SourceOfTruth.of(
                reader = { _: Unit -> pointOfInterestDao.observeAll().map { entities -> entities.map { it.toDomain() } } },
                writer = { _: Unit, _: Nothing -> Unit },
            )
        )
        .build()
}
