/*
 * Fetches single place records (parks, stations, stop areas, points of interest and similar) and
 * departure schedules through PlaceService, and hands each back as a Result instead of throwing.
 * Every fetch method follows one path: read the network id from AppNetworkManager, call the
 * matching service endpoint, turn the Retrofit Response into a Result with toResult, and, for
 * endpoints that answer with a wrapper list, use flatMap to keep its first element. Location-aware
 * endpoints add the cached device position from FusedLocationClient, either as one "lat,lng"
 * string or as separate latitude and longitude values, and pass null when no position is cached.
 * Failures are logged through Logger, and JSON parse failures are also logged under the expected
 * type's simple name through logError. The class keeps no mutable state of its own.
 */
package app.departures

import app.core.result.isNetworkError
import app.core.result.toErrorResult
import app.location.FusedLocationClient
import logging.Logger2 as Logger
import app.transit.LinesResponse
import app.transit.StopAreaResponse
import app.transit.StopPointResponse
import app.transit4.BikeHouseResponse
import app.transit4.BikeParkResponse
import app.transit4.BikeRentalAgencyResponse
import app.transit4.BikeSharingStationResponse
import app.transit4.CarSharingStationResponse
import app.transit4.ChargingStationResponse
import app.transit4.EntranceResponse
import app.transit4.FreeFloatingVehicleResponse
import app.transit4.GroupedPointResponse
import app.transit4.TalnoTorStationResponse
import app.transit4.ParkAndRideResponse
import app.transit4.ParkResponse
import app.transit4.PointOfInterestResponse
import app.transit4.PointOfSaleResponse
import app.transit4.RideSharingParkResponse
import app.transit4.RideSharingStationResponse
import app.transit4.SecureBikeParkResponse
import app.transit4.WsSchedulesModeGroupedPointResponse
import app.transit4.WsSchedulesResponse
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.place.api.PlaceService
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

/**
 * Each call reads the network id first and turns any thrown exception but cancellation into
 * Result.Error wrapping NetworkCallException, so callers receive a Result and not an exception.
 * The message is "No internet connection" when isNetworkError holds, otherwise a per-endpoint text.
 */
class PlaceRemoteDataSource(
    private val service: PlaceService,
    private val network: AppNetworkManager,
    private val locationClient: FusedLocationClient,
) {
    /**
     * Returns null when FusedLocationClient has no cached position, and the endpoints below then
     * receive a null coordinate. getLongitude behaves the same way.
     */
    fun getLatitude() = locationClient.getCachedPosition()?.latitude
    fun getLongitude() = locationClient.getCachedPosition()?.longitude
    /**
     * Builds the position as one string, for example latitude 48.85 and longitude 2.35 give
     * "48.85,2.35". It is null when nothing is cached, so no coordinate text is built.
     */
    fun getLocationParam() =
        locationClient.getCachedPosition()?.let {
            "${it.latitude},${it.longitude}"
        }

    /**
     * Returns the first park in the response wrapper. The failure message is the only one here
     * that includes the requested id, for example id "p7" gives "Unable to load ParkResponse p7".
     */
    suspend fun getParking(
        id: String,
    ) = try {
        // The id is read inside the try, so an exception from getId also ends in the outer catch
        // and becomes Result.Error instead of escaping.
        val networkId = network.getId()
        // The call sends the combined "lat,lng" location string, or null without a cached
        // position.
        service.getParkingAsync(
            networkId,
            id,
            getLocationParam(),
        ).toResult().flatMap {
            // first() throws NoSuchElementException on an empty parks list. The inner catch turns
            // that into Result.Error carrying the raw exception, not a NetworkCallException, and
            // the outer catch never sees it.
            try {
                Result.Success(it.parks.first())
            } catch (e: Exception) {
                Logger.logException(e)
                Result.Error(exception = e)
            }
        }
    } catch (e: CancellationException) {
        // CancellationException extends Exception, so this clause must come before the general
        // catch. Without it, a cancelled coroutine would be reported as a failed load instead of
        // cancelling the caller.
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        // Only parse failures get this second, type-tagged log entry; every other exception is
        // logged once by logException.
        if (e is JsonParseException) {
            logError<ParkResponse>("Parsing failed", e)
        }
        // isNetworkError decides between the connectivity message and the endpoint-specific
        // message. The original exception is kept as the cause either way.
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load ParkResponse $id", e),
        )
    }

    suspend fun getParkAndRide(
        id: String,
    ) = try {
        val networkId = network.getId()
        // Unlike getParking, this endpoint gets no location parameter.
        service.getParkAndRideAsync(
            networkId,
            id,
        ).toResult().flatMap {
            try {
                // An empty parkAndRides list fails here with NoSuchElementException, which is
                // returned as Result.Error.
                Result.Success(it.parkAndRides.first())
            } catch (e: Exception) {
                Logger.logException(e)
                Result.Error(exception = e)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<ParkAndRideResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load ParkAndRide", e),
        )
    }

    suspend fun getBikeHouse(
        id: String,
    ) = try {
        val networkId = network.getId()
        // No flatMap step is used here, so the whole response body is returned as the success
        // value, not a single element.
        service.getBikeHouseAsync(
            networkId,
            id,
            getLocationParam(),
        ).toResult()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<BikeHouseResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load BikeHouse", e),
        )
    }

    suspend fun getSecureBikePark(
        id: String,
    ) = try {
        val networkId = network.getId()
        // An empty secureBikeParks list yields Result.Error carrying the NoSuchElementException
        // from first().
        service.getSecureBikeParkAsync(
            networkId,
            id,
            getLocationParam(),
        ).toResult().flatMap {
            try {
                Result.Success(it.secureBikeParks.first())
            } catch (e: Exception) {
                Logger.logException(e)
                Result.Error(exception = e)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<SecureBikeParkResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load SecureBikePark", e),
        )
    }

    suspend fun getBikePark(
        id: String,
    ) = try {
        val networkId = network.getId()
        // An empty bikeParks list fails in first(), and the inner catch returns that exception as
        // Result.Error.
        service.getBikeParkAsync(
            networkId,
            id,
            getLocationParam(),
        ).toResult().flatMap {
            try {
                Result.Success(it.bikeParks.first())
            } catch (e: Exception) {
                Logger.logException(e)
                Result.Error(exception = e)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<BikeParkResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load BikePark", e),
        )
    }

    /**
     * Takes no location. The caller-supplied Fields value is serialised with toQueryString, and
     * context is forwarded unchanged.
     */
    suspend fun getStopArea(
        id: String,
        fields: Fields,
        context: String,
    ) = try {
        val networkId = network.getId()
        service.getStopAreaAsync(
            networkId,
            id,
            fields.toQueryString(),
            context,
        ).toResult().flatMap {
            try {
                // An empty stopAreas list gives Result.Error instead of a stop area.
                Result.Success(it.stopAreas.first())
            } catch (e: Exception) {
                Logger.logException(e)
                Result.Error(exception = e)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<StopAreaResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load StopArea", e),
        )
    }

    /**
     * Returns the first element of stopPoints, with the cached "lat,lng" string sent along.
     */
    suspend fun getStopPoint(
        id: String,
    ) = try {
        val networkId = network.getId()
        service.getStopPointAsync(
            networkId,
            id,
            getLocationParam(),
        ).toResult().flatMap {
            try {
                Result.Success(it.stopPoints.first())
            } catch (e: Exception) {
                Logger.logException(e)
                Result.Error(exception = e)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: java.lang.Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<StopPointResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load StopPointResponse", e),
        )
    }

    suspend fun getStopPointLines(
        id: String,
    ) = try {
        val networkId = network.getId()
        // The lines response is returned whole after toResult, with no element selection and no
        // location.
        service.getStopPointLinesAsync(
            networkId,
            id,
        ).toResult()
    } catch (e: CancellationException) {
        throw e
    } catch (e: java.lang.Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<LinesResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load StopPoint lines", e),
        )
    }

    /**
     * lineId and stopPointId are forwarded in that order after the network id, and the schedule
     * response is returned whole.
     */
    suspend fun getStopPointUpcomingDepartures(
        lineId: String,
        stopPointId: String,
    ) = try {
        val networkId = network.getId()
        service.getStopPointSchedule(
            networkId,
            lineId,
            stopPointId,
        ).toResult()
    } catch (e: CancellationException) {
        throw e
    } catch (e: java.lang.Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<WsSchedulesResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Could not get upcoming departures for stop point", e),
        )
    }

    /**
     * Same flow as getStopPointUpcomingDepartures, but it calls getStopAreaSchedule with the same
     * parameter names and the same failure text.
     */
    suspend fun getStopAreaUpcomingDepartures(
        lineId: String,
        stopPointId: String,
    ) = try {
        val networkId = network.getId()
        service.getStopAreaSchedule(
            networkId,
            lineId,
            stopPointId,
        ).toResult()
    } catch (e: CancellationException) {
        throw e
    } catch (e: java.lang.Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<WsSchedulesResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Could not get upcoming departures for stop point", e),
        )
    }

    /**
     * Returns the whole stopPoints list, not its first element, so an empty list is still a
     * success.
     */
    suspend fun getStopPointsInStopArea(
        id: String,
    ) = try {
        val networkId = network.getId()
        service.getStopPointsInStopArea(
            networkId,
            id,
        ).toResult().flatMap {
            try {
                // Reading the property does not call first(), so this inner try has no empty-list
                // case to catch.
                Result.Success(it.stopPoints)
            } catch (e: Exception) {
                Logger.logException(e)
                Result.Error(
                    exception = e,
                )
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: java.lang.Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            // The reified type here is List, so the log tag becomes "List", not the element type's
            // name.
            logError<List<StopPointResponse>>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "unable to load points", e),
        )
    }

    /**
     * Returns the first point of sale. It fails on an empty list and also on a null first element.
     */
    suspend fun getPointOfSale(
        id: String,
    ) = try {
        val networkId = network.getId()
        service.getPointOfSaleAsync(
            networkId,
            id,
            getLocationParam(),
        ).toResult().flatMap {
            try {
                // The !! throws NullPointerException when the list's first entry is null, and the
                // inner catch returns it as Result.Error.
                Result.Success(it.pointOfSales.first()!!)
            } catch (e: Exception) {
                Logger.logException(e)
                Result.Error(exception = e)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<PointOfSaleResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load PointOfSale", e),
        )
    }

    suspend fun getFreeFloatingVehicle(
        id: String,
    ) = try {
        val networkId = network.getId()
        // Latitude and longitude go as two separate arguments, each read from the cache on its own
        // and each possibly null.
        service.getFreeFloatingAsync(
            networkId,
            id,
            getLatitude(),
            getLongitude(),
        ).toResult()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<FreeFloatingVehicleResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load FreeFloatingVehicleResponse", e),
        )
    }

    /**
     * Takes no location and returns the entrance response whole after toResult.
     */
    suspend fun getEntrance(
        id: String,
    ) = try {
        val networkId = network.getId()
        service.getEntranceAsync(
            networkId,
            id,
        ).toResult()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<EntranceResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load Entrances", e),
        )
    }

    suspend fun getCarSharingStation(
        id: String,
    ) = try {
        val networkId = network.getId()
        // Sends separate latitude and longitude, then keeps the first car-sharing station. An
        // empty list becomes Result.Error.
        service.getCarSharingStationAsync(
            networkId,
            id,
            getLatitude(),
            getLongitude(),
        ).toResult().flatMap {
            try {
                Result.Success(it.carSharingStations.first())
            } catch (e: Exception) {
                Logger.logException(e)
                Result.Error(exception = e)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<CarSharingStationResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load CarSharingStationResponse", e),
        )
    }

    /**
     * Same flow as getCarSharingStation. It reads talnoTorStations, and an empty list yields
     * Result.Error with NoSuchElementException.
     */
    suspend fun getTalnoTorStation(
        id: String,
    ) = try {
        val networkId = network.getId()
        service.getTalnoTorStationAsync(
            networkId,
            id,
            getLatitude(),
            getLongitude(),
        ).toResult().flatMap {
            try {
                Result.Success(it.talnoTorStations.first())
            } catch (e: Exception) {
                Logger.logException(e)
                Result.Error(
                    exception = e,
                )
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<TalnoTorStationResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load TalnoTorStationResponse", e),
        )
    }

    /**
     * Sends separate coordinates and keeps the first bike-sharing station. It fails with
     * Result.Error when the list is empty.
     */
    suspend fun getBikeSharingStation(
        id: String,
    ) = try {
        val networkId = network.getId()
        service.getBikeSharingStationAsync(
            networkId,
            id,
            getLatitude(),
            getLongitude(),
        ).toResult().flatMap {
            try {
                Result.Success(it.bikeSharingStations.first())
            } catch (e: Exception) {
                Logger.logException(e)
                Result.Error(
                    exception = e,
                )
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<BikeSharingStationResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load BikeSharingStation", e),
        )
    }

    /**
     * Sends separate coordinates and keeps the first entry of rideSharingStations. An empty list
     * is returned as Result.Error.
     */
    suspend fun getRideSharingStation(
        id: String,
    ) = try {
        val networkId = network.getId()
        service.getRideSharingStationAsync(
            networkId,
            id,
            getLatitude(),
            getLongitude(),
        ).toResult().flatMap {
            try {
                Result.Success(it.rideSharingStations.first())
            } catch (e: Exception) {
                Logger.logException(e)
                Result.Error(
                    exception = e,
                )
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<RideSharingStationResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load RideSharingStation", e),
        )
    }

    /**
     * Unlike the ride-sharing station call, this one sends the combined "lat,lng" string and keeps
     * the first ride-sharing park.
     */
    suspend fun getRideSharingPark(
        id: String,
    ) = try {
        val networkId = network.getId()
        service.getRideSharingParkAsync(
            networkId,
            id,
            getLocationParam(),
        ).toResult().flatMap {
            try {
                Result.Success(it.rideSharingParks.first())
            } catch (e: Exception) {
                Logger.logException(e)
                Result.Error(
                    exception = e,
                )
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<RideSharingParkResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load RideSharingPark", e),
        )
    }

    /**
     * Fetches a list filtered by category and subcategory around the cached position.
     */
    suspend fun getPointsOfInterest(
        categoryId: String,
        subCategoryId: String,
    ) = try {
        val networkId = network.getId()
        service.getPointsOfInterestAsync(
            networkId,
            categoryId,
            subCategoryId,
            getLatitude(),
            getLongitude(),
        ).toResult().flatMap {
            try {
                // orEmpty turns a null list into an empty one, so a response without points of
                // interest is a success with no items, not an error.
                Result.Success(it.pointOfInterests.orEmpty())
            } catch (e: Exception) {
                Logger.logException(e)
                Result.Error(exception = e)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            // As with the stop point list, the tag logged here is "List", since only the outer
            // class of the reified type is named.
            logError<List<PointOfInterestResponse>>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load PointOfInterest", e),
        )
    }

    /**
     * Fetches one point of interest by id with separate coordinates and returns the response
     * whole, without picking an element.
     */
    suspend fun getPointOfInterest(
        id: String,
    ) = try {
        val networkId = network.getId()
        service.getPointOfInterestAsync(
            networkId,
            id,
            getLatitude(),
            getLongitude(),
        ).toResult()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<PointOfInterestResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load PointOfInterest", e),
        )
    }

    /**
     * Sends the "lat,lng" string and keeps the first charging station. An empty chargingStations
     * list becomes Result.Error.
     */
    suspend fun getChargingStation(
        id: String,
    ) = try {
        val networkId = network.getId()
        service.getChargingStationAsync(
            networkId,
            id,
            getLocationParam(),
        ).toResult().flatMap {
            try {
                Result.Success(it.chargingStations.first())
            } catch (e: Exception) {
                Logger.logException(e)
                Result.Error(exception = e)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<ChargingStationResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(
                if (e.isNetworkError) "No internet connection" else "Unable to load ChargingStationResponse",
                e,
            ),
        )
    }

    /**
     * Sends separate coordinates and keeps the first bike rental agency. It returns Result.Error
     * when bikeRentalAgencies is empty.
     */
    suspend fun getBikeRentalAgency(
        id: String,
    ) = try {
        val networkId = network.getId()
        service.getBikeRentalAgencyAsync(
            networkId,
            id,
            getLatitude(),
            getLongitude(),
        ).toResult().flatMap {
            try {
                Result.Success(it.bikeRentalAgencies.first())
            } catch (e: Exception) {
                Logger.logException(e)
                Result.Error(exception = e)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<BikeRentalAgencyResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(
                if (e.isNetworkError) "No internet connection" else "Unable to load BikeRentalAgency",
                e,
            ),
        )
    }

    /**
     * Takes no location. It keeps the first grouped point, and an empty groupedPoints list gives
     * Result.Error.
     */
    suspend fun getGroupedPoint(
        id: String,
    ) = try {
        val networkId = network.getId()
        service.getGroupedPointAsync(
            networkId,
            id,
        ).toResult().flatMap {
            try {
                Result.Success(it.groupedPoints.first())
            } catch (e: Exception) {
                Logger.logException(e)
                Result.Error(exception = e)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            logError<GroupedPointResponse>("Parsing failed", e)
        }
        Result.Error(
            exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else "Unable to load GroupedPoint", e),
        )
    }

    /**
     * The argument order differs from the service call: modes comes first here but is passed last
     * to getGroupedPointSchedule.
     */
    suspend fun getGroupedPointUpcomingDepartures(modes: List<String>, groupedPointId: String) = try {
        val networkId = network.getId()
        // The modes list is passed as given, so an empty list reaches the service unchanged.
        service.getGroupedPointSchedule(
            networkId,
            groupedPointId,
            modes
        ).toResult()
    } catch (e: CancellationException) {
        throw e
    } catch (e: java.lang.Exception) {
        Logger.logException(e)
        if (e is JsonParseException) {
            // The reified type is a Map, so the log tag becomes "Map".
            logError<Map<String, WsSchedulesModeGroupedPointResponse>>("Parsing failed", e)
        }
        // The message embeds both arguments using the list's own toString. For example, modes
        // ["bus", "tram"] and id "g1" give "...with modes [bus, tram] and id g1".
        Result.Error(
            exception = NetworkCallException(
                if (e.isNetworkError) "No internet connection" else "Could not get upcoming departures for grouped point with modes $modes and id $groupedPointId",
                e
            ),
        )
    }
}

// Unsuccessful responses go through the shared error mapping; a missing body is reported as a 204 without data.
private fun <T : Any> Response<T>.toResult(): Result<T> {
    // Retrofit counts codes 200 to 299 as successful. Anything else, such as 404 or 500, is handed
    // to toErrorResult, and its error body is never read here.
    if (!isSuccessful) {
        return toErrorResult()
    }
    // A successful response with no body is not treated as success, so callers never receive a
    // null value inside Result.Success.
    val body = body() ?: return Result.Error(NoDataException(), 204)
    return Result.Success(body)
}

// Errors are passed through unchanged; only successful data is transformed.
private inline fun <T, R> Result<T>.flatMap(transform: (T) -> Result<R>): Result<R> {
    // The same Error instance is returned, so its exception and code reach the caller unchanged.
    if (this is Result.Error) {
        return this
    }
    // Any Result that is not an Error is cast to Success to read its data. transform is inlined,
    // so its own try/catch runs directly in the calling method.
    return transform((this as Result.Success<T>).data)
}

// Logs with the simple name of the expected type as tag.
private inline fun <reified T : Any> logError(message: String, e: Exception) {
    // simpleName is nullable for anonymous or local classes. The !! assumes every type used here
    // has a name, as the response classes, List and Map all do.
    Logger.logError(T::class.simpleName!!, message, e)
}
