/*
 * Builds a Store that fetches Gallero trips for a request's contract and user, turns the HTTP
 * response into a Result, maps the body to a GalleroJourney and records the outcome in an info
 * event. Failures come back as Result.Error values and are not thrown. Each outcome stays in
 * memory per GalleroTripsRequest key, and an entry expires only after 60 minutes with no reads,
 * since every access restarts that timer.
 */
package ticketing3

import app.gallero.GalleroJourney
import app.journey6.GalleroTripsRequest
import app.journey7.GalleroJourneyResponse
import logging.Logger2
import app.core.result.toErrorResult
import app.services.contracts.JourneyManagementRepository
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.billetique.nfc.ugapdata.services.JourneyManagementService
import kotlin.time.Duration.Companion.minutes
import nfc.reader.EventLogger
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

class DefaultJourneyManagementRepository(
    private val service: JourneyManagementService,
    private val logger: EventLogger
): JourneyManagementRepository {
    override val galleroTrips: Store<GalleroTripsRequest, Result<GalleroJourney>> =
        StoreBuilder.from(Fetcher.of { request: GalleroTripsRequest ->
            val event = logger.createInfoEvent("GetGalleroTrips", "Get Gallero Trips")
            val response = service.getGalleroSteps(request.contractId, request.userId)
            // Non-successful HTTP responses go through toErrorResult, and their body is never
            // read.
            val responseResult: Result<GalleroJourneyResponse> = if (!response.isSuccessful) {
                response.toErrorResult()
            } else {
                val body = response.body()
                if (body == null) {
                    // A successful response without a body is reported as "no content"
                    Result.Error(NoDataException(), 204)
                } else {
                    Result.Success(body)
                }
            }
            val result: Result<GalleroJourney> = if (responseResult !is Result.Error) {
                try {
                    Result.Success((responseResult as Result.Success).data.toDomain())
                } catch (exception: Exception) {
                    Logger2.logException(exception)
                    Result.Error(exception)
                }
            } else {
                responseResult
            }
            // Both success and error results are attached to the event before it is saved, so
            // failed fetches are logged too.
            event.addData("galleroTripsResponse", result)
            logger.saveResult(event, result)
            result
        })
            // Cache entries expire after 60 minutes
            .cachePolicy(MemoryPolicy.builder<GalleroTripsRequest, Result<GalleroJourney>>().setExpireAfterAccess(60.minutes).build())
            .build()
}
