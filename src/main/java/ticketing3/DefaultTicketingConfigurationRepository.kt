/*
 * Fetches transit lines and mobility places from a ticketing configuration service and returns
 * each outcome as a Result. Line lookups keyed by a filter go through a Store whose fetcher calls
 * the service, while free-text line search and mobility place lookups call the service directly.
 * Every path turns the HTTP response into a Result the same way, maps the response objects to
 * domain models and saves the final Result on an event from the event logger. A failed fetch
 * inside the Store calls collectLines, which clears the Store itself.
 */
package ticketing3

import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.billetique.nfc.ugapdata.services.TicketingConfigurationService
import app.services.contracts.MobilityRepository
import app.util.CalendarUnit
import app.util.formatIsoUtc
import app.util.addCalendarField
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import nfc.reader.EventLogger
import transport.Line
import models.LineFilter
import app.mobility.MobilityPlace
import app.mobility.PlaceType
import app.line3.TransportMode
import logging.Logger2
import app.core.result.isNetworkError
import app.core.result.toErrorResult
import app.mobility.place.toCode
import app.mobility.place.toMobilityPlace
import app.transit7.NlLineResponse
import app.transit7.toLine
import app.transit7.toModeCode
import app.transit7.toProductCode
import java.util.Date

class DefaultTicketingConfigurationRepository(
    private val service: TicketingConfigurationService,
    private val logger: EventLogger,
) : MobilityRepository {

    /**
     * Store keyed by LineFilter: each distinct filter gets its own fetch, and the fetcher's
     * returned Result, error included, is the value the Store hands out for that key.
     */
    val lines: Store<LineFilter, Result<List<Line>>> = StoreBuilder.from(
        Fetcher.of { filter: LineFilter ->
            val event = logger.createInfoEvent("GetNlLines", eventMessage = "Get Nl Lines")

            // The request date is the current time shifted by filter.dayOffset in
            // CalendarUnit.DATE units, so an offset of 0 asks for now and 1 for one unit later,
            // formatted as ISO UTC.
            val date = Date().addCalendarField(CalendarUnit.DATE, filter.dayOffset).formatIsoUtc()
            // A null transport mode or rail product type leaves the matching query parameter null.
            val transportModeCode = filter.transportMode?.toModeCode()
            val productCode = filter.railProductType?.toProductCode()

            val response = service.getLines(
                lineLabel = null,
                lineId = null,
                date = date,
                includeMobilityPlaces = filter.includeLines,
                transportMode = transportModeCode,
                lineCommercialAgency = productCode
            )

            // A successful response with a null body is turned into an error carrying
            // NoDataException and code 204, not an empty list.
            val result = if (response.isSuccessful) {
                response.body()?.let { lines ->
                    Result.Success(lines)
                } ?: Result.Error(exception = NoDataException(), code = 204)
            } else {
                response.toErrorResult()
            }

            // A failed fetch drops what the store holds for the lines
            if (result is Result.Error) collectLines()

            val mappedResult = if (result is Result.Success) {
                try {
                    // mapNotNull drops each line whose conversion throws after logging it, so one
                    // bad entry does not fail the batch: ten lines with one bad one yield nine.
                    result.data.lines.mapNotNull { line ->
                        try {
                            line.toLine()
                        } catch (e: Exception) {
                            val tag = NlLineResponse::class.simpleName ?: "Unknown"
                            Logger2.logError(tag, line, Exception(e))
                            null
                        }
                    }.let { lines ->
                        Result.Success(lines)
                    }
                } catch (e: Exception) {
                    Logger2.logException(e)
                    Result.Error(exception = e)
                }
            } else result

            // The event records the converted Result, so it reflects conversion failures as well
            // as HTTP ones.
            logger.saveResult(event, mappedResult)

            mappedResult as Result<List<Line>>
        }
    ).build()

    @Suppress("UNCHECKED_CAST")
    override suspend fun searchLines(
        lineSearch: String,
        date: String,
        transportMode: TransportMode
    ): Result<List<Line>> = try {
        val event = logger.createInfoEvent("GetNlLinesWithFilters", eventMessage = "Get Nl Lines With Filters")

        val transportModeCode = transportMode.toModeCode()

        val response = service.getLines(
            lineLabel = lineSearch,
            lineId = null,
            date = date,
            includeMobilityPlaces = false,
            transportMode = transportModeCode
        )

        val result = if (response.isSuccessful) {
            response.body()?.let { lines ->
                Result.Success(lines)
            } ?: Result.Error(exception = NoDataException(), code = 204)
        } else {
            response.toErrorResult()
        }

        val mappedResult = if (result is Result.Success) {
            try {
                // Unlike the Store fetcher, map is used here, so a single line that fails to
                // convert turns the whole search into an error.
                val lines = result.data.lines.map { it.toLine() }
                Result.Success(lines)
            } catch (e: Exception) {
                Logger2.logException(e)
                Result.Error(exception = e)
            }
        } else result

        logger.saveResult(event, mappedResult)

        mappedResult as Result<List<Line>>
    } catch (e: Exception) {
        Logger2.logException(e)
        if (e is JsonParseException) {
            Logger2.logError(List::class.simpleName!!, "Parsing failed", e)
        }
        // The message depends on isNetworkError, and the original exception is kept as the cause.
        Result.Error(exception = NetworkCallException(message = if (e.isNetworkError()) "No internet connection" else "Failed to fetch lines", cause = e))
    }

    override suspend fun getMobilityPlaces(
        date: String,
        includeLines: Boolean,
        search: String?,
        lineId: String?,
        hierachicalTypePlace: PlaceType?,
        transportMode: TransportMode
    ): Result<List<MobilityPlace>> {
        // The event is created before the try so that both the response path and the exception
        // path below are saved on it.
        val event = logger.createErrorEvent("GetNlMobilityPlaces", "Get NL Mobility Places")

        val mappedResult = try {
            val placeTypeCode = hierachicalTypePlace?.toCode()
            val transportModeCode = transportMode.toModeCode()

            val response = service.requestMobilityPlace(
                date = date,
                includeLines = includeLines,
                search = search,
                lineId = lineId,
                hierachicalTypePlace = placeTypeCode?.toString(),
                transportMode = transportModeCode,
                mobilityPlaceParentIndicator = true
            )

            val result = if (response.isSuccessful) {
                response.body()?.let { mobilityPlace ->
                    Result.Success(mobilityPlace)
                } ?: Result.Error(exception = NoDataException(), code = 204)
            } else {
                response.toErrorResult()
            }

            if (result is Result.Success) {
                try {
                    val mobilityPlaces = result.data.mobilityPlaces.map {
                        it.toMobilityPlace()
                    }
                    Result.Success(mobilityPlaces)
                } catch (e: Exception) {
                    Logger2.logException(e)
                    Result.Error(exception = e)
                }
            } else result
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(List::class.simpleName!!, "Parsing failed", e)
            }
            // Any exception from the call or response handling becomes a NetworkCallException,
            // with a connectivity-specific message when isNetworkError holds.
            Result.Error(exception = NetworkCallException(message = if (e.isNetworkError()) "No internet connection" else "Failed to fetch mobility places", cause = e))
        }

        logger.saveResult(event, mappedResult)
        return mappedResult as Result<List<MobilityPlace>>
    }

    /**
     * Clearing without a key empties the Store for every LineFilter, not only the one whose fetch
     * failed.
     */
    suspend fun collectLines() {
        lines.clear()
    }
}
