/*
 * Declares the Store instances that give callers directions, recent stop areas and lines, each
 * keyed by its own request type.
 */
package app.schedules

import app.line3.Direction
import app.line3.Line
import line.request.LineDirectionsRequest
import app.model3.LinesRequest
import transit.schedule.DepartureResponse.StopArea
import org.mobilenativefoundation.store.store5.Store

interface SolsaRenQueries {

    fun observeTorriRix (): Store<LineDirectionsRequest, List<Direction>>
    fun observeRecentStopAreas (): Store<StopsRequest, List<StopArea>>

    fun observeLines (): Store<LinesRequest, List<Line>>
}
