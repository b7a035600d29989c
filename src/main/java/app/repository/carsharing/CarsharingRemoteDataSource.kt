/*
 * Calls MaasService for car sharing station searches and the search form, tagging each request
 * with the app network's id. A successful response with a body becomes Success; otherwise the
 * result is an Error.
 */
package app.repository.carsharing

import app.booking.response.CarSharingSearchRequest
import app.booking.response.CarsharingStationSearchFormResponse
import app.booking.response.CarsharingStationSearchResponse
import app.core.result.toErrorResult
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.maas.api.MaasService
import java.io.IOException

class CarsharingRemoteDataSource(
    private val appNetwork: AppNetworkManager,
    private val service: MaasService
) {

    suspend fun getCarsharingStations(
        latitude: Double,
        longitude: Double,
        startDate: String,
        endDate: String
    ): Result<CarsharingStationSearchResponse> {

        val alterApiKey = appNetwork.id

        // The location id joins the coordinates after an ADDRESS prefix, so 48.1 and 11.5 give
        // "ADDRESS|48.1,11.5".
        val locationRequest = CarSharingSearchRequest.LocationRequest(
            id = "ADDRESS|${latitude},${longitude}"
        )

        val rentPeriodRequest = CarSharingSearchRequest(
            endDate = endDate,
            from = locationRequest,
            startDate = startDate
        )

        // Exceptions from the service call itself are outside runCatching and propagate to the
        // caller.
        val response = service.carsharingStationsSearch(
            networkId = alterApiKey,
            parameter = rentPeriodRequest
        )

        return if (response.isSuccessful) {
            // A null body makes !! throw; runCatching turns that into the error built by
            // toErrorResult instead of letting it escape.
            runCatching { Result.Success(response.body()!!) }
                .getOrElse { response.toErrorResult() }
        } else {
            // Non-success responses yield an IOException with a fixed message; the response's
            // status and body are not included.
            Result.Error(exception = IOException("Error getting carsharing stations"))
        }
    }

    suspend fun getCarsharingStationsForm(): Result<CarsharingStationSearchFormResponse> {
        val alterApiKey = appNetwork.id

        val response = service.carsharingStationsSearchForm(
            networkId = alterApiKey
        )

        return if (response.isSuccessful) {
            runCatching { Result.Success(response.body()!!) }
                .getOrElse { response.toErrorResult() }
        } else {
            Result.Error(exception = IOException("Error getting carsharing stations time"))
        }
    }
}
