/*
 * Runs one on-demand booking flow as a state machine kept in a StateFlow. init loads the zone and
 * opens the departure step. toNextStep and toPreviousStep move between TodFromAddress,
 * TodToAddress and TodSearch, launchSearch turns a TodSearch into a TodBook that holds quotes, and
 * book sends the selected quotes. Each edit acts only while the state is the step it belongs to
 * and is ignored otherwise. Errors live in a separate flow, so a failed call leaves the state on
 * its step. The booking notice and booking id kept from init shape the first date offered and
 * every later TodSearch.
 */
package com.calberio.tod.domain

import android.content.Context
import android.graphics.Color
import app.booking3.BookTodRequest
import app.bottombar.NavigationController
import app.feature.modules.navigateToFragment
import app.line.remote.LinesRepository
import app.search.TodSearchRequest
import com.calberio.core.utilities.result.Result
import com.calberio.emy.core.network.tod.model.BookTodRequest.Booking
import com.calberio.emy.core.network.tod.model.TodSearchResponse
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Poi
import com.calberio.repository.maas.api.MaasService
import com.calberio.tod.data.TodState
import com.calberio.tod.data.TodTripQuote
import com.calberio.tod.data.TodZoneDetails
import com.google.gson.Gson
import com.`is`.android.sharedextensions.toDateFromIso8601Expanded
import java.util.Calendar
import java.util.Date
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import navigators.BookingsNavigator
import transit.schedule.Place

/**
 * The on-demand (TOD) search and booking that the search screen's view models delegate to: the steps of [TodState]
 * (departure, arrival, dates and passengers, quotes), the trip search and the booking of the chosen quotes.
 */
interface TodSearchDelegate {
    val state: StateFlow<TodState>

    /** The last search or booking error, null while there is none. */
    val error: StateFlow<TodState.TodError?>

    /** Loads the zone (an on-demand line) and starts on its departure step, with the given ends if any. */
    suspend fun init(from: Poi?, to: Poi?, bookingId: String?, zoneId: String?): Result<TodZoneDetails>

    /**
     * In DefaultTodSearchDelegate, setFrom acts only on the departure step and setTo only on the
     * arrival step. toNextStep moves on only once the current step's end is set.
     */
    fun setFrom(poi: Poi)
    fun setTo(poi: Poi)
    fun toNextStep()

    /** One step back; false on the first step (the screen closes then). */
    fun toPreviousStep(): Boolean

    /**
     * These act only while the state is TodSearch. addDate and editDate re-sort the dates, and
     * removeDate drops the first date equal to the one given.
     */
    fun addDate(date: Date)
    fun editDate(old: Date, new: Date)
    fun removeDate(date: Date)

    /** Sets the time of day of every date of the search; a time inside the zone's booking notice is refused. */
    fun setTime(date: Date)
    fun setPassengers(number: Int)

    /** Chooses the quote for the requested time [time] (one quote a requested time). */
    fun selectQuote(quoteId: String, time: Long)

    /**
     * launchSearch needs a TodSearch state and book needs a TodBook; otherwise they return at
     * once. Both set isLoading while the call runs and report failures through error.
     */
    suspend fun launchSearch(context: Context, navController: NavigationController, reRun: () -> Unit)
    suspend fun book(context: Context, navController: NavigationController, reRun: () -> Unit)

    /** The quotes found for the requested time [time]. */
    fun getAlternatives(time: Long): List<TodTripQuote>
}

/**
 * todSearchModule builds it with the lines repository, the MaaS service and the network manager
 * taken from Koin.
 */
class DefaultTodSearchDelegate(
    private val linesRepository: LinesRepository,
    private val maasService: MaasService,
    private val appNetworkManager: AppNetworkManager,
) : TodSearchDelegate {

    /**
     * Starts on an empty departure step, so collectors have a value before init runs.
     */
    private val _state = MutableStateFlow<TodState>(TodState.TodFromAddress())
    override val state: StateFlow<TodState> get() = _state

    /**
     * Kept apart from the state so that a failed call can restore the step and still show the
     * reason.
     */
    private val _error = MutableStateFlow<TodState.TodError?>(null)
    override val error: StateFlow<TodState.TodError?> get() = _error

    /** How long ahead of its pickup a ride must be booked, in seconds. */
    private var bookingNotice: Int = 0
    /**
     * Kept from init and copied into every TodSearch built later, so the search request carries
     * it.
     */
    private var bookingId: String? = null

    /**
     * Clears the error first. Without a zone id, or when the zone lookup fails, it opens a
     * departure step holding only the given ends and returns the error. Otherwise it stores the
     * zone's notice, builds the details and opens a departure step with the zone's pickup and
     * drop-off points.
     */
    override suspend fun init(from: Poi?, to: Poi?, bookingId: String?, zoneId: String?): Result<TodZoneDetails> {
        this.bookingId = bookingId
        _error.value = null
        if (zoneId == null) {
            _state.value = TodState.TodFromAddress(from = from, to = to)
            return Result.Error(IllegalArgumentException("No on-demand zone"))
        }
        return when (val result = linesRepository.getTodZoneInformation(zoneId)) {
            is Result.Error -> {
                _state.value = TodState.TodFromAddress(from = from, to = to)
                result
            }
            is Result.Success -> {
                val zone = result.data
                // When the zone gives no notice this is 0, and the first bookable date is then
                // simply the next quarter hour.
                bookingNotice = zone.durationBeforeBooking ?: 0
                // A missing leading # is added before Color.parseColor reads the colours. The
                // coordinates are flattened into one list, and the brand is null when the zone has
                // no operator id.
                val details = TodZoneDetails(
                    id = zone.id,
                    name = zone.name,
                    zoneColor = Color.parseColor(zone.zoneColor.withHash()),
                    fillColor = Color.parseColor(zone.fillColor.withHash()),
                    coordinates = zone.coordinates.flatten(),
                    brand = zone.operatorId?.let { appNetworkManager.getNetwork().brands[it] },
                )
                _state.value = TodState.TodFromAddress(
                    zone = details,
                    from = from,
                    to = to,
                    pickupPoints = zone.meetingPoints.map { it.toPoi() },
                    dropOffPoints = zone.dropoffPoints.map { it.toPoi() },
                )
                Result.Success(details)
            }
        }
    }

    override fun setFrom(poi: Poi) = _state.update { if (it is TodState.TodFromAddress) it.copy(from = poi) else it }

    override fun setTo(poi: Poi) = _state.update { if (it is TodState.TodToAddress) it.copy(to = poi) else it }

    /**
     * Departure moves to arrival once from is set, and arrival moves to search once to is set. Any
     * other state, or a missing end, stays as it is.
     */
    override fun toNextStep() = _state.update { value ->
        val from = value.from
        val to = value.to
        when {
            value is TodState.TodFromAddress && from != null -> TodState.TodToAddress(
                value.zone, from, to, value.line, pickupPoints = value.pickupPoints, dropOffPoints = value.dropOffPoints,
            )
            // from!! relies on from having been set before the arrival step is reached. The search
            // starts with a single date, the first bookable one.
            value is TodState.TodToAddress && to != null -> TodState.TodSearch(
                value.zone, from!!, to, value.line, pickupPoints = value.pickupPoints,
                dropOffPoints = value.dropOffPoints, dates = listOf(firstBookableDate()).toPersistentList(),
                bookingId = bookingId,
            )
            else -> value
        }
    }

    /**
     * Clears the error and rebuilds the previous step from the current one, keeping the zone, the
     * ends and the points. Going back from TodBook drops the quotes but keeps the dates and
     * passengers; going back from TodSearch drops the dates.
     */
    override fun toPreviousStep(): Boolean {
        val value = _state.value
        _error.value = null
        _state.value = when (value) {
            is TodState.TodFromAddress -> return false
            is TodState.TodToAddress -> TodState.TodFromAddress(
                value.zone, value.from, value.to, value.line, pickupPoints = value.pickupPoints,
                dropOffPoints = value.dropOffPoints,
            )
            is TodState.TodSearch -> TodState.TodToAddress(
                value.zone, value.from, value.to, value.line, pickupPoints = value.pickupPoints,
                dropOffPoints = value.dropOffPoints,
            )
            is TodState.TodBook -> TodState.TodSearch(
                value.zone, value.from, value.to, value.line, pickupPoints = value.pickupPoints,
                dropOffPoints = value.dropOffPoints, dates = value.dates, passengers = value.passengers,
                bookingId = bookingId,
            )
        }
        return true
    }

    /**
     * Runs block only on the search step; any other state passes through unchanged.
     */
    private fun updateSearch(block: (TodState.TodSearch) -> TodState.TodSearch) =
        _state.update { if (it is TodState.TodSearch) block(it) else it }

    /**
     * The list is sorted after the add so the dates stay in order. A date already present is added
     * a second time.
     */
    override fun addDate(date: Date) = updateSearch { it.copy(dates = (it.dates + date).sorted().toPersistentList()) }

    override fun editDate(old: Date, new: Date) =
        updateSearch { search -> search.copy(dates = search.dates.map { if (it == old) new else it }.sorted().toPersistentList()) }

    override fun removeDate(date: Date) = updateSearch { it.copy(dates = (it.dates - date).toPersistentList()) }

    /**
     * Copies the hour and minute of date onto every search date and zeroes the seconds, so all
     * days share one pickup time. For example, two days at 08:00 with date at 17:45 both become
     * 17:45.
     */
    override fun setTime(date: Date) = updateSearch { search ->
        val time = Calendar.getInstance().apply { this.time = date }
        val dates = search.dates.map { day ->
            Calendar.getInstance().apply {
                this.time = day
                set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, time.get(Calendar.MINUTE))
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time
        }
        // A pickup before the first bookable time is inside the zone's booking notice: the dates stay as they were.
        if (dates.any { it.before(firstBookableDate()) }) {
            _error.value = TodState.TodError.DATES_INCONSISTENT
            search
        } else {
            // A valid time also clears an earlier inconsistency error.
            _error.value = null
            search.copy(dates = dates.toPersistentList())
        }
    }

    override fun setPassengers(number: Int) = updateSearch { it.copy(passengers = number) }

    /**
     * Acts only on the booking step. Among the quotes for the same requested time, only the one
     * with quoteId ends up selected; quotes for other times and empty quotes are left untouched.
     */
    override fun selectQuote(quoteId: String, time: Long) = _state.update { value ->
        if (value !is TodState.TodBook) return@update value
        value.copy(quotes = value.quotes.map { quote ->
            when {
                quote !is TodTripQuote.BaseQuote || quote.requestedTime.time != time -> quote
                else -> quote.copy(isSelected = quote.quoteId == quoteId)
            }
        })
    }

    override suspend fun launchSearch(context: Context, navController: NavigationController, reRun: () -> Unit) {
        val search = _state.value as? TodState.TodSearch ?: return
        _error.value = null
        _state.value = search.copy(isLoading = true)
        val request = TodSearchRequest(
            from = search.from.toLocation(),
            to = search.to.toLocation(),
            pickupDates = search.dates,
            passengers = search.passengers,
            isPrm = false,
            bookingId = search.bookingId,
        )
        // runCatching turns any exception thrown by the call into null, which is handled as a
        // failure below.
        val answer = runCatching { maasService.searchTodTrips(appNetworkManager.id, request) }.getOrNull()
        val body = answer?.body()
        // A 401 answer gives NOT_LOGGED; a null answer, any other failure or an empty body gives
        // GENERIC_ERROR. In each case the search step comes back without its loading flag.
        if (answer == null || !answer.isSuccessful || body == null) {
            _error.value = answer.toError()
            _state.value = search
            return
        }
        // The body is turned back into JSON with Gson and read as TodSearchResponse with the
        // lenient Json below.
        val response = json.decodeFromString(TodSearchResponse.serializer(), Gson().toJson(body))
        // Quotes follow the order of the requested dates, with each date's quotes kept together.
        val quotes = search.dates.flatMap { date -> quotesFor(date, response) }
        // When only EmptyQuote entries are left, no date found a trip. If at least one date has a
        // real quote, the booking step opens and keeps the empty quotes of the other dates.
        if (quotes.none { it is TodTripQuote.BaseQuote }) {
            _error.value = TodState.TodError.NO_RESULTS
            _state.value = search
            return
        }
        _state.value = TodState.TodBook(
            search.zone, search.from, search.to, search.line, pickupPoints = search.pickupPoints,
            dropOffPoints = search.dropOffPoints, dates = search.dates, passengers = search.passengers, quotes = quotes,
        )
    }

    /** The quotes of the trips found for the requested [date]: each one shown, the first chosen; none: an empty one. */
    private fun quotesFor(date: Date, response: TodSearchResponse): List<TodTripQuote> {
        // A trip belongs to date only when its pickup time equals it to the millisecond; a trip
        // with no pickup time matches no date.
        val trips = response.todTrips.filter { it.pickupTime?.toDateFromIso8601Expanded()?.time == date.time }
        // A quote missing its search id, quote id, pickup time or drop-off time is dropped. Of the
        // rest, only the first across all matching trips is selected.
        val quotes = trips.flatMap { trip ->
            trip.quotes.mapNotNull { quote ->
                TodTripQuote.BaseQuote(
                    requestedTime = date,
                    provider = trip.provider,
                    isShown = true,
                    searchId = quote.searchId ?: return@mapNotNull null,
                    quoteId = quote.quoteId ?: return@mapNotNull null,
                    pickup = quote.pickupTime?.toDateFromIso8601Expanded() ?: return@mapNotNull null,
                    dropOff = quote.dropoffTime?.toDateFromIso8601Expanded() ?: return@mapNotNull null,
                    walkBefore = 0,
                    walkAfter = 0,
                    pickupLocation = quote.pickupLocation?.label.orEmpty(),
                    dropOffLocation = quote.dropoffLocation?.label.orEmpty(),
                )
            }
        }.mapIndexed { index, quote -> quote.copy(isSelected = index == 0) }
        // With no usable quote, an EmptyQuote keeps the date in the list, carrying the first
        // matching trip's provider if there is one.
        return quotes.ifEmpty { listOf(TodTripQuote.EmptyQuote(date, trips.firstOrNull()?.provider)) }
    }

    /**
     * Needs at least one selected BaseQuote, and books every selected quote in one request under
     * the first one's provider.
     */
    override suspend fun book(context: Context, navController: NavigationController, reRun: () -> Unit) {
        val book = _state.value as? TodState.TodBook ?: return
        val chosen = book.quotes.filterIsInstance<TodTripQuote.BaseQuote>().filter { it.isSelected }
        val provider = chosen.firstOrNull()?.provider ?: return
        _error.value = null
        _state.value = book.copy(isLoading = true)
        val request = BookTodRequest(provider, chosen.map { Booking(it.searchId, it.quoteId) })
        val answer = runCatching { maasService.bookTodAsync(appNetworkManager.id, request) }.getOrNull()
        // The loading flag is cleared before the outcome is checked, so it is gone on both success
        // and failure.
        _state.value = book
        if (answer == null || !answer.isSuccessful) {
            _error.value = answer.toError()
            return
        }
        // Booked: the user's bookings, where the ride now shows.
        withContext(Dispatchers.Main) {
            // Navigation touches the UI, so it runs on the main dispatcher whatever dispatcher
            // called book.
            navController.navigateToFragment(BookingsNavigator.BOOKINGS_FRAGMENT)
        }
    }

    /**
     * Returns every quote for that requested time, and an empty list outside the booking step.
     */
    override fun getAlternatives(time: Long): List<TodTripQuote> =
        (_state.value as? TodState.TodBook)?.quotes.orEmpty().filter { it.requestedTime.time == time }

    /** The first time that can be booked: now plus the booking notice, on the next quarter of an hour. */
    private fun firstBookableDate(): Date = Calendar.getInstance().apply {
        // Example with a 1800-second notice at 10:07:20: adding the notice gives 10:37:20,
        // rounding up gives 10:38:00, and 7 more minutes reach 10:45.
        add(Calendar.SECOND, bookingNotice)
        // Up to the next whole minute first, so the seconds dropped never bring it inside the notice.
        if (get(Calendar.SECOND) > 0 || get(Calendar.MILLISECOND) > 0) add(Calendar.MINUTE, 1)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        // The outer % 15 makes a time already on a quarter hour add 0 minutes rather than 15.
        add(Calendar.MINUTE, (15 - get(Calendar.MINUTE) % 15) % 15)
    }.time

    /**
     * Only 401 is told apart; a null response from a thrown call, and any other code, count as
     * generic.
     */
    private fun retrofit2.Response<*>?.toError(): TodState.TodError = when (this?.code()) {
        401 -> TodState.TodError.NOT_LOGGED
        else -> TodState.TodError.GENERIC_ERROR
    }

    /**
     * The address carries only the POI's name; its other two fields are null.
     */
    private fun Poi.toLocation() = TodSearchRequest.Location(
        id, latLng.latitude, latLng.longitude, TodSearchRequest.Location.Address(name, null, null),
    )

    /**
     * Uses the label when the place has no name, and an empty string when there is neither.
     */
    private fun Place.toPoi() = Poi(id, name ?: label.orEmpty(), latLng.latitude, latLng.longitude)

    private fun String.withHash() = if (startsWith("#")) this else "#$this"

    private companion object {
        /**
         * One instance serves every search; ignoreUnknownKeys lets the response carry fields that
         * TodSearchResponse does not declare.
         */
        val json = Json { ignoreUnknownKeys = true }
    }
}
