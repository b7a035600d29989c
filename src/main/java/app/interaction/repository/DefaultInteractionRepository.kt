/*
 * Supplies form models (FormModel) and sends form submissions to the remote data source. Named
 * forms come from a Store whose fetcher calls the remote and converts the reply with
 * toInteraction. Its source of truth is an in-memory map of MutableStateFlows, which
 * saveInteractions also writes, so a saved form is what the reader emits for that name. Provider
 * forms use a Store with a fetcher only. Ride results are converted one by one, and any ride that
 * fails is reported and dropped.
 */
package app.interaction.repository

import app.booking3.BookRequest
import app.booking.response.SearchResponse.VehicleResponse
import app.booking.response.toInteraction
import logging.Logger2 as Logger
import app.ride.Ride
import app.util.formatWithPattern
import app.vehicle.InteractionModel.FormModel
import app.vehicle.InteractionModel.FormModel.ComponentModel.DateRangeModel
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.model.core.data.network.AppNetworkManager
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.impl.extensions.get
import taxi.TaxiSearchResponse
import taxi.toRideModel

class DefaultInteractionRepository(
    private val networkManager: AppNetworkManager,
    private val remote: InteractionRemoteDataSource
) : InteractionRepository {

    /**
     * One flow per form name. It is created on the first write and then updated in place, so
     * existing collectors keep getting new values. Both writers store only non-null forms, which
     * the reader's !! relies on.
     */
    private val cache = ConcurrentHashMap<String, MutableStateFlow<FormModel?>>()

    override fun interactionsFlow(): Store<String, Result<FormModel>> = interactionsFlow

    override suspend fun saveInteractions(name: String, interactions: FormModel) {
        // putIfAbsent returns null when the new flow, already holding the form, was inserted.
        // Otherwise it returns the existing flow, which is updated instead of replaced so readers
        // stay attached.
        val flow = cache.putIfAbsent(name, MutableStateFlow(interactions))
        if (flow != null) {
            flow.update { interactions }
        }
    }

    override suspend fun postProviderForm(
        providerId: String,
        body: HashMap<String, Any>
    ): Result<Unit> {
        return remote.sendLoginForm(providerId, body)
    }

    override fun providerInteractionsFlow(): Store<Pair<String, String>, Result<FormModel>> =
        providerInteractionsFlow

    override suspend fun getBookRequestFromCarForm(): BookRequest {
        val bookRequest = BookRequest()
        // Reads the search-car-sharing form through the store and takes its first DateRangeModel.
        // If the form is absent, failed or has no date range, the cast of null throws.
        val dateRange = interactionsFlow()
            .get("search-car-sharing")
            .getOrNull()
            ?.sections
            ?.flatMap { it.components }
            ?.firstOrNull { it is DateRangeModel } as DateRangeModel
        with(dateRange) {
            // Each date uses its field's own format, or this pattern with a numeric zone offset if
            // the format is null. The value must be a Date, or the cast throws.
            bookRequest.startDate = startDate.second.let {
                (it.value as Date).formatWithPattern(
                    it.format ?: "yyyy-MM-dd'T'HH:mm:ssZ"
                )
            }
            bookRequest.endDate = endDate.second.let {
                (it.value as Date).formatWithPattern(
                    it.format ?: "yyyy-MM-dd'T'HH:mm:ssZ"
                )
            }
        }

        return bookRequest
    }

    override suspend fun postRideHailingForm(body: HashMap<String, Any>): Result<List<Ride>> {
        val response = remote.sendRideHailingForm(body)
        // An error from the remote is returned unchanged, without touching any ride.
        if (response is Result.Error) return response
        val search = (response as Result.Success).data
        return Result.Success(
            buildList {
                search.taxiRides.forEach { ride ->
                    val result = try {
                        // A null searchParameters throws inside the try. Every ride is then
                        // reported and dropped, and the result is an empty success.
                        ride.toRideModel(search.searchParameters!!, networkManager.network.brands)
                    } catch (e: Exception) {
                        Logger.reportException(
                            TaxiSearchResponse.TaxiRideResponse::class.simpleName ?: "Unknown",
                            ride,
                            Exception(
                                e
                            )
                        )
                        null
                    }
                    // Failed rides are skipped, so three rides with one failure give a list of two
                    // in their original order.
                    if (result != null) add(result)
                }
            }
        )
    }

    override suspend fun fetchVehicles(body: HashMap<String, Any>): Result<List<VehicleResponse>> =
        remote.sendCarSharingForm(body)

    /**
     * The fetcher returns a remote error unchanged and converts a success. A conversion failure is
     * logged and returned as Result.Error, not thrown. The reader emits null for a name with no
     * flow, which Store takes as no local data, so it runs the fetcher.
     */
    private val interactionsFlow = StoreBuilder.from(
        fetcher = Fetcher.of<String, Result<FormModel>> { key ->
            val result = remote.getInteraction(key)
            if (result is Result.Error) {
                result
            } else {
                try {
                    Result.Success((result as Result.Success).data.toInteraction())
                } catch (e: Exception) {
                    Logger.logException(e)
                    Result.Error(e)
                }
            }
        },
        sourceOfTruth = SourceOfTruth.of<String, Result<FormModel>, Result<FormModel>>(
            reader = { key -> cache[key]?.map { Result.Success(it!!) } ?: flowOf(null) },
            writer = { key, result ->
                val interactions = result.getOrNull()
                if (interactions != null) {
                    // Uses the same insert-or-update as saveInteractions. A failed result has no
                    // form and is not stored, so it never overwrites a cached form and the next
                    // read fetches again.
                    val flow = cache.putIfAbsent(key, MutableStateFlow(interactions))
                    if (flow != null) {
                        flow.update { interactions }
                    }
                }
            }
        )
    ).build()

    /**
     * The key's first element is the patterns and the second the username. This store has no
     * source of truth, so forms saved through saveInteractions never reach it.
     */
    private val providerInteractionsFlow = StoreBuilder.from(
        Fetcher.of<Pair<String, String>, Result<FormModel>> { (patterns, username) ->
            val result = remote.getProviderInteraction(username, patterns)
            if (result is Result.Error) {
                result
            } else {
                try {
                    Result.Success((result as Result.Success).data.toInteraction())
                } catch (e: Exception) {
                    Logger.logException(e)
                    Result.Error(e)
                }
            }
        }
    ).build()
}
