package app.line.remote

import app.line3.Direction
import app.line3.JourneyDirection
import app.line3.Line
import app.line3.LineDisruptionInfo
import com.calberio.core.utilities.result.Result
import reactive.Flow2
import tod.zone.TodZone

interface LinesRepository {

    suspend fun fetchLineSchedules(lineId: String): Result<List<Direction>>

    suspend fun fetchLineStops(lineId: String): Result<List<JourneyDirection>>

    /**
     * Callers must pass true explicitly to ask for a refresh.
     */
    suspend fun getTodZoneInformation(lineId: String, refresh: Boolean = false): Result<TodZone?>

    /**
     * A successful Result may still hold a null line.
     */
    fun lineDetailsObservableWithId(): Flow2<String, Result<Line?>>

    /**
     * Fetch disruption information
     */
    fun lineInfoObservableWithId(): Flow2<String, Result<LineDisruptionInfo?>>

    /**
     * Get line name
     */
    fun lineNamesObservableWithId(): Flow2<String, Result<List<Direction>>>

    /**
     * Both the list and its entries may be null, so callers must handle either.
     */
    fun linesObservableWithRequest(): Flow2<LinesRequest, Result<List<Line?>?>>

    fun modesObservableWithRequest(): Flow2<LinesRequest, Result<List<Line?>?>>
}
