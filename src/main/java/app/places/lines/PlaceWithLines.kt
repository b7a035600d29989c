/*
 * Holds a place entity together with a list of line entities.
 */
package app.places.lines

import com.calberio.repository.searchplace.data.model.LineEntity
import com.calberio.repository.searchplace.data.model.PlaceEntity

internal data class PlaceWithLines(
    val place: PlaceEntity,
    val lines: List<LineEntity>
)
