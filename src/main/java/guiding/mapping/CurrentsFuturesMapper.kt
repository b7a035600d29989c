/*
 * Builds two lists of list items, current and future, from a disruption lookup result, using only
 * the first line. Group entries carry id links, which are resolved against the result's flat
 * disruption list before DisruptionMapper turns them into items. A failed result, null data or an
 * empty line list gives two empty lists.
 */
package guiding.mapping

import com.calberio.core.utilities.result.Result
import app.line3.LineDisruptionInfo
import app.gardania.ResolvedDisruptionGroup
import listitems.ListItem

class CurrentsFuturesMapper(
    private val mapToListItems: DisruptionMapper
) {
    data class Output(
        val currents: List<ListItem>,
        val futures: List<ListItem>
    )

    fun map(res: Result<LineDisruptionInfo?>): Output {
        val data = (res as? Result.Success)?.data ?: return Output(emptyList(), emptyList())
        /**
         * Only the first line's recap is read, and any further lines are ignored.
         */
        val info = data.lines.firstOrNull() ?: return Output(emptyList(), emptyList())

        val recap = info.disruptions
        /**
         * Each group keeps the disruptions whose ids appear among its links, in the order of
         * data.disruptions rather than link order. For example, links [b, a] over disruptions [a,
         * b, c] give [a, b].
         */
        val groupedFutures = recap?.groupedFutures?.map { future ->
            ResolvedDisruptionGroup(
                label = future.label,
                disruptions = data.disruptions.filter { d ->
                    future.disruptionLinks.map { it.id }
                        .contains(d.id)
                },
                type = future.type
            )
        } ?: emptyList()
        val currentFuture = recap?.currents ?: emptyList()
        val groupedCurrents = recap?.groupedCurrents ?: emptyList()
        /**
         * Grouped currents are used instead of the flat currents list whenever at least one group
         * exists.
         */
        val currents = if (groupedCurrents.isNotEmpty()) {
            groupedCurrents.map { current ->
                ResolvedDisruptionGroup(
                    label = current.label,
                    disruptions = data.disruptions.filter { disruption ->
                        (current.disruptionLinks.map { it.id }).contains(disruption.id)
                    },
                    type = current.type
                )
            }.let { mapToListItems.toItems(it) }
        } else {
            // Without groups, each current link is resolved to its disruption; unknown ids are skipped
            mapToListItems.toDisruptionModels(currentFuture.mapNotNull { f -> data.disruptions.firstOrNull { it.id == f.id } })
        }

        return Output(currents, mapToListItems.toItems(groupedFutures))
    }
}
