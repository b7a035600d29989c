/*
 * Implements the favorites actions for the home screen by turning feed and nearby items into
 * favorite requests and sending them to one of three stores: the local favorite repository, the
 * point-of-mobility repository for bike-sharing stations, or the optional add and delete use
 * cases. Every add or remove also sends an analytics event through the FeedbackTracker, built by
 * the companion helpers. Each helper sets user properties from a tag set and then sends a named
 * event. Outcomes are narrowed to Result<Unit>: errors pass through unchanged, and any other value
 * becomes Success(Unit).
 */
package com.calberio.pribevio.ui.home

import android.location.Address

import app.favorites.repository.FavoriteRepository
import app.feed.items.BikeSharingStation
import app.feed.items.PointOfInterestItem
import app.nearby.items.PoiItem
import app.text.TextValue
import app.tracking2.AnalyticsEvent
import app.transit3.Place
import app.transit3.PlaceAddress
import favorites.request.PlaceMapper
import analytics.EventTracker
import analytics.FeedbackTracker
import analytics.event.TagBuilder
import transit.schedule.DepartureResponse

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace

import app.favoriteusecases.AddAddressFavoriteUseCase as AddFavoritePlace
import app.favorites.domain.DeleteFavoritePlaceUseCase as DeleteFavoritePlace
import app.favorites.domain.PointOfMobilityRepository as FavoritesPointOfMobilityRepository

/**
 * manage related favorites actions
 */
class DefaultFavoritesDelegate internal constructor(
    private val addFavoritePlace: AddFavoritePlace?,
    private val deleteFavoritePlace: DeleteFavoritePlace?,
    private val favoritesPointOfMobilityRepository: FavoritesPointOfMobilityRepository,
    private val favoriteRepository: FavoriteRepository,
    private val sdkTagManager: FeedbackTracker
) : FavoritesDelegate {

    /**
     * Any exception from the repository is caught and returned as Result.Error; the explicit
     * Unit makes the success value ignore whatever the delete returns.
     */
    override suspend fun deletePointOfInterest(id: String): Result<Unit> {
        return runCatching {
            favoriteRepository.deleteLocalFavorite(id)
            Unit
        }.fold(
            onSuccess = { Result.success(Unit) },
            onFailure = { Result.Error(it) }
        )
    }

    override suspend fun addBikeSharingStation(
        bikeSharingStation: BikeSharingStation
    ): Result<Unit> {
        // The event is sent before the repository call, so it is recorded even when the add fails.
        sdkTagManager.track {
            trackAddMspPlace(bikeSharingStation, this)
        }
        // The station description becomes the stored address, and the station is always marked
        // rentable.
        return favoritesPointOfMobilityRepository.addBikeSharingStation(
            DepartureResponse.BikeSharingStation(
                bikeSharingStation.id,
                latLng = bikeSharingStation.latLng,
                name = bikeSharingStation.name,
                operatorId = bikeSharingStation.operator?.id,
                address = bikeSharingStation.description,
                isRentable = true
            )
        )
    }

    /**
     * local.poiAddress must be non-null, or the !! throws here, outside the runCatching in
     * addToFavorites. defaultName is set only when the title is a plain StringTextValue and is
     * null otherwise.
     */
    override suspend fun addLocalPlace(local: PoiItem, name: String): Result<Unit> =
        addToFavorites(
            address = local.poiAddress!!,
            defaultName = (local.title as? TextValue.StringTextValue)?.text,
            name = name
        )

    override suspend fun deleteOperatorPlace(
        id: String,
        brand: AppNetwork.Operator?
    ): Result<Unit> {
        // Removal uses the same event name as adding a station; the "off" state tag tells the two
        // apart.
        sdkTagManager.track {
            trackRemoveMspPlace(brand, this)
        }
        return favoritesPointOfMobilityRepository.deleteBikeSharingStation(id)

    }

    /**
     * Add an [Address] to favorites for a given [name]
     */
    suspend fun addToFavorites(
        address: Address,
        defaultName: String?,
        name: String?
    ): Result<Unit> {
        // A null use case gives null, and so does a thrown exception through getOrNull; both end
        // as Error(NoDataException). Tracking in also runs even on a null or error result, and is
        // skipped only when addAddress throws.
        return runCatching {
            addFavoritePlace?.addAddress(
                address = address,
                defaultName = defaultName,
                name = name
            )?.let { result ->
                result as? Result.Error
                    ?: Result.Success(Unit)
            }.also {
                sdkTagManager.track {
                    trackAddAddressPlace(this)
                }
            }
        }.getOrNull() ?: Result.Error(NoDataException())
    }
    override suspend fun addToFavorites(poi: PointOfInterestItem): Result<Unit> {

        sdkTagManager.track {
            trackAddPoiPlace(this)
        }
        // The POI id fills both id and extId, and subType is null when the category has no kind.
        // Any result that is not an Error becomes Success(Unit).
        return favoriteRepository.addFavoritePlace(
            request = PlaceMapper().apply {
                id = poi.id
                subType = poi.category.kind?.name
                extId = poi.id
                type = Place.PlaceType.POINTOFINTEREST
                favoriteType = FavoritePlace.Picto.STAR
                label = poi.name
                address = PlaceAddress().apply {
                    name = poi.address
                    lon = poi.latLng.longitude
                    lat = poi.latLng.latitude
                    city = poi.city
                }
            }
        ).takeIf {
            it is Result.Error
        } as? Result.Error ?: Result.Success<Unit>(Unit)
    }

    override suspend fun deleteLocalPlace(id: String): Result<Unit> {
        // Deletes by the stored favoriteId when a favorite exists for this id; otherwise the raw
        // id is passed on. The lookup is not wrapped, so an exception from it reaches the caller.
        val favoriteId = favoriteRepository.getFavoritePlace(id)?.favoriteId
        // A missing use case gives Error(NoDataException). The removal event is tracked whatever
        // the outcome.
        return (deleteFavoritePlace?.invoke(favoriteId ?: id)
            ?.let { result -> result as? Result.Error ?: Result.Success(Unit) }
            ?: Result.Error(NoDataException())).also {
            sdkTagManager.track {
                trackRemovePlace(this)
            }
        }
    }

    override suspend fun isPoiFavorite(poiId: String): Boolean {
        // Returns true only when the lookup finishes without throwing and finds a place; an
        // exception counts as not favorite.
        return runCatching {
            favoriteRepository.getFavoritePlace(poiId)
        }.getOrNull() != null
    }

    companion object {
        private fun trackAddAddressPlace(tagger: EventTracker) {
            tagger.setUserProperties(
                tagger.collectProperties {
                    buildOnTags(this)
                }
            )
            tagger.trackBatchNamed(AnalyticsEvent.FAVORITES_ADD_PLACE)
        }

        /**
         * Identical to buildOnPoiTags; both add just the state tag "on".
         */
        fun buildOnTags(tagBuilder: TagBuilder) {
            tagBuilder.put(Pair("state", "on"))
        }

        private fun trackAddMspPlace(
            bikeSharingStation: BikeSharingStation,
            tagger: EventTracker
        ) {
            tagger.setUserProperties(
                tagger.collectProperties {
                    buildMspOnTags(bikeSharingStation, this)
                }
            )
            tagger.trackBatchNamed(AnalyticsEvent.FAVORITES_ADD_MSP)
        }

        fun buildMspOnTags(bikeSharingStation: BikeSharingStation, tagBuilder: TagBuilder) {
            // The msp tag takes the operator's name, which is null when the station has no
            // operator.
            tagBuilder.put(Pair("msp", bikeSharingStation.operator?.name))
            tagBuilder.put(Pair("state", "on"))
        }

        private fun trackAddPoiPlace(
            tagger: EventTracker
        ) {
            tagger.setUserProperties(
                tagger.collectProperties {
                    buildOnPoiTags(this)
                }
            )
            tagger.trackBatchNamed(AnalyticsEvent.FAVORITES_ADD_PLACE)
        }

        fun buildOnPoiTags(tagBuilder: TagBuilder) {
            tagBuilder.put(Pair("state", "on"))
        }

        private fun trackRemoveMspPlace(
            operator: AppNetwork.Operator?,
            tagger: EventTracker
        ) {
            tagger.setUserProperties(
                tagger.collectProperties {
                    buildOffMspTags(operator, this)
                }
            )
            tagger.trackBatchNamed(AnalyticsEvent.FAVORITES_ADD_MSP)
        }

        fun buildOffMspTags(operator: AppNetwork.Operator?, tagBuilder: TagBuilder) {
            tagBuilder.put(Pair("msp", operator?.name))
            tagBuilder.put(Pair("state", "off"))
        }

        private fun trackRemovePlace(
            tagger: EventTracker
        ) {
            tagger.setUserProperties(
                tagger.collectProperties {
                    buildOffPoiTags(this)
                }
            )
            // Removing a place is sent under the add-place event name, with state "off" in the
            // user properties.
            tagger.trackBatchNamed(AnalyticsEvent.FAVORITES_ADD_PLACE)
        }

        fun buildOffPoiTags(tagBuilder: TagBuilder) {
            tagBuilder.put(Pair("state", "off"))
        }
    }
}
