/*
 * Builds domain areas from the areas board, resolving each subnetwork's disruption ids against the
 * board-wide disruption list.
 */
package app.disruptions.model

import app.disruptions.domain.DisruptionArea
import app.disruptions.domain.DisruptionSubnetwork
import app.line3.Disruption
import logging.Logger2
import app.transit.toDisruption

// Areas and subnetworks that fail to map are logged and skipped.
fun DisruptionsBoardAreasResponse.toDomainAreas(): List<DisruptionArea> =
	areas.mapNotNull { r ->
		try {
			// A null id or name throws at !!, and the outer catch logs and drops only that area.
			DisruptionArea(
				id = r.id!!,
				name = r.name!!,
				subnetworks = r.subNetworks.mapNotNull { it ->
					try {
						// Here this is the board, so each subnetwork converts the whole disruption
						// list; any failure there drops that subnetwork.
						it.toDomainSubnetwork(this.disruptions.map { it.toDisruption() })
					} catch (e: Exception) {
						Logger2.logError(DisruptionAreaSubnetworkResponse::class.simpleName ?: "Unknown", it, Exception(e))
						null
					}
				},
			)
		} catch (e: Exception) {
			Logger2.logError(DisruptionsAreasResponse::class.simpleName ?: "Unknown", r, Exception(e))
			null
		}
	}

fun DisruptionAreaSubnetworkResponse.toDomainSubnetwork(disruptions: List<Disruption>): DisruptionSubnetwork {
	val currentIds = this.disruptions?.currents?.map { it.id } ?: emptyList()
	val futureIds = this.disruptions?.futures?.map { it.id } ?: emptyList()
	// For example, currents [a], futures [b] and disruptions a, b, c yield current [a] and futures
	// [b]; c is dropped, and the order follows disruptions.
	val current = disruptions.filter { d -> currentIds.contains(d.id) }
	val futures = disruptions.filter { d -> futureIds.contains(d.id) }
	return DisruptionSubnetwork(
		id = id!!,
		name = name!!,
		current = current,
		futures = futures,
	)
}
