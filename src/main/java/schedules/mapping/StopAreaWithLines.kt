/*
 * Pairs a stored stop area with its line entities for the stop area mappers.
 */
package schedules.mapping

import com.calberio.repository.schedules.data.local.entity.LineEntity
import com.calberio.repository.schedules.data.local.entity.StopAreaEntity

data class StopAreaWithLines(
    val stopArea: StopAreaEntity,
    val lines: List<LineEntity>,
)
