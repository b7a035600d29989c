package app.services.contracts

import com.calberio.core.utilities.result.Result
import app.mobility.PlaceType as HierarchicalType
import transport.Line
import app.mobility.MobilityPlace
import app.line3.TransportMode

/**
 * Repository interface for mobility transportation data operations.
 */
interface MobilityRepository {

    /**
     * Search for transportation lines.
     * 
     * @param lineSearch Search string to filter lines
     * @param date Date of the search
     * @param transportMode Transportation mode
     * @return Result containing List<Line> or error information
     */
    suspend fun searchLines(
        lineSearch: String,
        date: String,
        transportMode: TransportMode
    ): Result<List<Line>>

    /**
     * Search for transportation places with optional filters.
     * 
     * @param date Date of the search
     * @param includeLines Whether to include lines
     * @param search Optional search string to filter places
     * @param lineId Optional line ID to filter places
     * @param hierachicalTypePlace Optional hierarchical type of the places
     * @param transportMode Transportation mode
     * @return Result containing List<MobilityPlace> or error information
     */
    suspend fun getMobilityPlaces(
        date: String,
        includeLines: Boolean = true,
        search: String? = null,
        lineId: String? = null,
        hierachicalTypePlace: HierarchicalType? = null,
        transportMode: TransportMode
    ): Result<List<MobilityPlace>>
}
