/*
 * Serves layouts, journey options, itinerary flextime dates and help URLs by combining a remote
 * and a local data source. Layouts and journey options go through Store5 stores backed by local
 * storage, so fetched data is written locally and read back from there. The layout writer also
 * rebuilds a card index that observeLayout reads by key and provider. Itinerary options are held
 * only in memory for three minutes, and help URLs are fetched directly on each call.
 */
package app.layouts

import app.core.result.isNetworkError
import helpurl.HelpUrl
import app.helpurl.model.toHelpUrlItem
import app.journey.model.FlextimeDateResponse
import app.journey.model.JourneyOptionResponse
import app.layout2.LayoutItems
import app.layout2.Rocket
import logging.Logger2
import app.util.parseDateWithFormat
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.NetworkCallException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration.Companion.minutes
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.FetcherResult
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

class DefaultLayoutsRepository(
    private val appNetworkManager: AppNetworkManager,
    private val remote: LayoutsRemoteDataSource,
    private val local: LayoutsLocalDataSource,
    private val layoutItemsDelegate: LayoutMapper,
) : LayoutsDataSource {
    /**
     * Readers of this store see the layout through local.layoutFlow, so a fetch reaches them only
     * after the writer has saved it. The writer saves the full layout before rebuilding the card
     * index from its rocket.
     */
    private val layouts = StoreBuilder.from<Unit, LayoutItems, LayoutItems>(
        fetcher = Fetcher.ofResultFlow {
            layoutFlow()
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = {
                local.layoutFlow
            },
            writer = { _, layoutItems: LayoutItems ->
                local.setLayout(layoutItems)
                storeLayoutItems(layoutItems.rocket)
            },
        ),
    ).build()

    override fun getLayoutStore(): Store<Unit, LayoutItems> = layouts

    /**
     * Options are read once from local storage instead of being streamed, and each successful
     * fetch replaces them through saveTripOptions.
     */
    private val journeyOptions = StoreBuilder.from<Unit, List<JourneyOptionResponse>, List<JourneyOptionResponse>>(
        fetcher = Fetcher.ofResult {
            // A failed request yields an error, so the store keeps the saved options untouched.
            when (val result = remote.fetchJourneyOptions()) {
                is Result.Error -> FetcherResult.Error.Message("no data")
                is Result.Success -> FetcherResult.Data(result.data)
            }
        },
        sourceOfTruth = SourceOfTruth.of(
            nonFlowReader = {
                local.loadTripOptions()
            },
            writer = { _, journeyOptions ->
                local.saveTripOptions(journeyOptions)
            },
        ),
    ).build()

    /**
     * This store has no source of truth, so its values live only in the memory cache and are
     * dropped three minutes after being written. A remote error becomes an empty list, which is
     * cached like real data until it expires.
     */
    private val itineraryOptions = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit -> fetchItineraryOptions() },
    ).cachePolicy(
        MemoryPolicy.builder<Unit, List<LayoutItems.FlextimeDate>>()
            .setExpireAfterWrite(3.minutes)
            .build(),
    ).build()

    override fun getJourneyOptionsStore(): Store<Unit, List<JourneyOptionResponse>> = journeyOptions

    /**
     * Lookups use the same pair of card key and partner id, or null, that storeLayoutItems writes.
     */
    override fun observeLayout(key: String, provider: String?): Flow<Rocket.Card?> = local.getCard(key, provider)

    /**
     * Errors returned by the remote call pass through unchanged. Exceptions thrown by the call are
     * wrapped in a NetworkCallException whose message depends on whether they are network errors.
     * Mapping failures are caught by the inner handler instead.
     */
    override suspend fun fetchHelpUrls(): Result<List<HelpUrl>> = try {
        when (val result = remote.fetchHelpUrls(appNetworkManager.id)) {
            is Result.Error -> result
            is Result.Success -> {
                try {
                    val data = result.data.map {
                        // A null operatorId throws here and lands in the inner catch, so one such
                        // entry turns the whole list into Result.Error.
                        it.toHelpUrlItem(appNetworkManager.network.brands[it.operatorId!!])
                    }
                    Result.Success(data)
                } catch (exception: Exception) {
                    Logger2.logException(exception)
                    Result.Error(exception)
                }
            }
        }
    } catch (exception: Exception) {
        Logger2.logException(exception)
        // Parse failures are logged a second time as errors, under the tag "List".
        if (exception is JsonParseException) {
            Logger2.logError(List::class.simpleName!!, "Parsing failed", exception)
        }
        Result.Error(
            NetworkCallException(
                if (exception.isNetworkError()) "No internet connection" else "Error fetching MSP Help Urls",
                exception,
            ),
        )
    }

    /**
     * Each collection makes one remote call and emits exactly one item: the layout mapped with the
     * network's brands, or an error message when the result holds no value.
     */
    private fun layoutFlow(): Flow<FetcherResult<LayoutItems>> = flow {
        val result = remote.getLayoutItems()
        result.getOrNull()?.also {
            emit(
                FetcherResult.Data(
                    layoutItemsDelegate.toLayout(it, appNetworkManager.network.brands),
                ),
            )
        } ?: run {
            emit(FetcherResult.Error.Message("no data"))
        }
    }

    private suspend fun localLayoutsFetch() = local.layoutFlow.first()

    /**
     * Failures are contained at three levels. A bad time range drops only that range, a bad day
     * drops that day, and any other failure yields an empty list. For example, a day with two
     * ranges where one has a null endDate becomes a FlextimeDate with one Times.
     */
    private suspend fun fetchItineraryOptions(): List<LayoutItems.FlextimeDate> = when (val result = remote.fetchItineraryLayout()) {
        is Result.Error -> emptyList()
        is Result.Success -> {
            try {
                // Entries that fail to parse are logged and skipped
                result.data.flextimeDate.mapNotNull { flextimeDateResponse ->
                    try {
                        LayoutItems.FlextimeDate(
                            day = flextimeDateResponse.day!!,
                            times = flextimeDateResponse.times.mapNotNull { timeRange ->
                                try {
                                    LayoutItems.FlextimeDate.Times(
                                        startDate = timeRange.startDate!!.parseDateWithFormat("HH:mm:ss")!!,
                                        endDate = timeRange.endDate!!.parseDateWithFormat("HH:mm:ss")!!,
                                    )
                                } catch (exception: Exception) {
                                    Logger2.logError(
                                        FlextimeDateResponse.Times::class.simpleName ?: "Unknown",
                                        timeRange,
                                        Exception(exception),
                                    )
                                    null
                                }
                            },
                        )
                    } catch (exception: Exception) {
                        Logger2.logError(
                            FlextimeDateResponse::class.simpleName ?: "Unknown",
                            flextimeDateResponse,
                            Exception(exception),
                        )
                        null
                    }
                }
            } catch (exception: Exception) {
                Logger2.logException(exception)
                emptyList()
            }
        }
    }

    // Indexes every card of the layout by its key and partner id
    private fun storeLayoutItems(items: Rocket) {
        // Only card and composed sections hold cards. Any other section type adds none.
        val cards = items.sections.mapNotNull { section ->
            when (section) {
                is Rocket.Section.CardSection -> listOf(section.card)
                is Rocket.Section.ComposedSection -> section.cards
                else -> null
            }
        }.flatten().filterIsInstance<Rocket.Card>()
        // associateBy keeps the last card for a repeated pair. Two cards with key "a" and no
        // partner leave only the later one in the index.
        local.setCards(
            cards.associateBy { card ->
                if (card.partner != null) {
                    card.key to card.partner?.id
                } else {
                    card.key to null
                }
            },
        )
    }
}
