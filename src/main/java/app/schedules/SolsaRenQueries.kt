package app.schedules

import app.line3.Direction
import app.line3.Line
import line.request.LineDirectionsRequest
import app.model3.LinesRequest
import app.places.Place.StopArea
import sl1.j_2

/**
 * Each query is typed by the request it takes and the list it yields.
 */
interface SolsaRenQueries {

    fun observeTorriRix (): j_2<LineDirectionsRequest, List<Direction>>
    fun observeRecentStopAreas (): j_2<StopsRequest, List<StopArea>>

    fun observeLines (): j_2<LinesRequest, List<Line>>
}
