/*
 * Maps the lightweight board response to the domain board, converting current and future entries
 * separately; upToDate passes through unchanged.
 */
package app.disruptions.model

import app.disruptions.domain.DisruptionBoard
import app.disruptions.domain.DisruptionLight
import app.disruptions.model.DisruptionBoardLightResponse.DisruptionLightResponse
import logging.Logger2

// Items that fail to map are logged and skipped.
fun DisruptionBoardLightResponse.toDomainBoard(): DisruptionBoard =
	DisruptionBoard(
		current = current.mapNotNull { item ->
			try {
				// Any exception here logs that entry and drops it, while the other entries of the
				// list are kept.
				item.toDomainLight()
			} catch (e: Exception) {
				Logger2.logError(DisruptionLightResponse::class.simpleName ?: "Unknown", item, Exception(e))
				null
			}
		},
		futures = futures.mapNotNull { item ->
			try {
				item.toDomainLight()
			} catch (e: Exception) {
				Logger2.logError(DisruptionLightResponse::class.simpleName ?: "Unknown", item, Exception(e))
				null
			}
		},
		upToDate = upToDate,
	)

/**
 * Copies the fields one to one, renaming id to lineId and criticity to criticality.
 */
fun DisruptionBoardLightResponse.DisruptionLightResponse.toDomainLight(): DisruptionLight =
	DisruptionLight(
		lineId = id,
		category = category,
		criticality = criticity,
	)
