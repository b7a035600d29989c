/*
 * Fetches stop areas for a context type from the remote service around the cached device position,
 * and keeps the latest successful answer in memory. A store wraps the fetch with a 30-minute
 * in-memory cache keyed by all call parameters. callStopAreas itself stores each success, both as
 * the latest StopAreas and as the stop list for its context type. Failures come back as Result
 * values rather than exceptions.
 */
package domain.stop.helpers

import app.config3.LocationHolder
import app.core.result.toErrorResult
import app.disruptions.StopAreas
import app.location.FusedLocationClient
import logging.Logger2 as Logger
import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.stop.StopArea
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.data.remote.InstantCoreService
import kotlin.time.Duration.Companion.minutes
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import retrofit2.Response

class StopAreaManager(private val fusedLocationClient: FusedLocationClient, private val service: InstantCoreService) {

    companion object {}

    /**
     * Keyed by context type; a later successful call for the same context replaces the earlier
     * list.
     */
    private val stopsByContext: HashMap<String, List<StopArea>> = hashMapOf()

    /**
     * Serves as the store key, so calls that differ in any field, including null versus non-null
     * text, are cached separately.
     */
    private data class StopAreaCall(val contextType : String, val text : String?, val scholar : Int, val nbOfItems : Int)

    private val stopAreasFlow: Store<StopAreaCall, Result<StopAreas>> =
        StoreBuilder.from(Fetcher.of {call: StopAreaCall -> callStopAreas(call.contextType,call.text,call.scholar,call.nbOfItems)})
            .cachePolicy(MemoryPolicy.builder<StopAreaCall, Result<StopAreas>>().setExpireAfterWrite(30.minutes).build())
            .build()

     suspend fun callStopAreas(contextType: String, text: String?, scholar: Int, nbOfItems : Int): Result<StopAreas> {
        val secondaryCoreId = LocationHolder.getInstance().appNetwork.id
        val lat = fusedLocationClient.getCachedPosition()?.latitude
        val lng = fusedLocationClient.getCachedPosition()?.longitude
        // A non-null text selects the overload that also sends nbOfItems and the text; coordinates
        // are null when no cached position exists.
        val response: Response<StopAreas> =
            if (text != null)
                service.getStopAreas(
                    secondaryCoreId,
                    contextType,
                    scholar, nbOfItems,
                    text, lat, lng
                )
            else
                service.getStopAreas(
                    secondaryCoreId,
                    contextType,
                    scholar, lat, lng
                )

        val result: Result<StopAreas> = if (!response.isSuccessful) {
            response.toErrorResult()
        } else {
            val stopAreas = response.body()
            // A successful response without a body is turned into an error carrying
            // NoDataException and code 204.
            if (stopAreas == null) Result.Error(NoDataException(), 204) else Result.Success(stopAreas)
        }

        if (result is Result.Success) {
            // Only successes are stored, so a failed call leaves the previous stop areas and
            // context lists in place.
            cacheStopAreas(result.data, contextType)
        }
        return result
    }

    private var stopAreas: StopAreas? = null

    fun cacheStopAreas(stopAreas: StopAreas, contextType: String) {
        setStopAreas(stopAreas)
        putStops(stopAreas.getStops(), contextType)
    }

    fun setStopAreas(stopAreas: StopAreas) {
        this.stopAreas = stopAreas
    }

    fun putStops(stopsArea: List<StopArea>?, context: String) {
        // A null stop list is reported to the logger, and the entry for that context is left
        // unchanged.
        if (stopsArea == null) {
            Logger.report(Exception("setStops: stops null!"))
            return
        }
        stopsByContext[context] = stopsArea
    }

}
