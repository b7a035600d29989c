/*
 * Declares the data source for transport lines: suspend calls return a single Result, while the
 * Store-returning methods expose keyed caches, some keyed by a line id and others by a
 * LinesRequest.
 */
package app.line.remote

import app.line3.Direction
import app.line3.JourneyDirection
import app.line3.Line
import app.line3.LineDisruptionInfo
import com.calberio.core.utilities.result.Result
import org.mobilenativefoundation.store.store5.Store
import tod.zone.TodZone

interface LinesRepository {

    suspend fun fetchLineSchedules(lineId: String): Result<List<Direction>>

    suspend fun fetchLineStops(lineId: String): Result<List<JourneyDirection>>

    /**
     * Callers that omit refresh get false, and a successful Result may still hold a null zone.
     */
    suspend fun getTodZoneInformation(lineId: String, refresh: Boolean = false): Result<TodZone?>

    fun lineDetailsObservableWithId(): Store<String, Result<Line?>>

    /**
     * Fetch disruption information
     */
    fun lineInfoObservableWithId(): Store<String, Result<LineDisruptionInfo?>>

    /**
     * Get line name
     */
    fun lineNamesObservableWithId(): Store<String, Result<List<Direction>>>

    /**
     * Both request-keyed stores share the same key and value types, so lists may contain null
     * lines.
     */
    fun linesObservableWithRequest(): Store<LinesRequest, Result<List<Line?>?>>

    fun modesObservableWithRequest(): Store<LinesRequest, Result<List<Line?>?>>
}
