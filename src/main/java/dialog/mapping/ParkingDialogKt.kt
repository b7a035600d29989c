/*
 * Maps each zone restriction type to whether it gets an explanatory dialog, and to the string
 * resource ids for that dialog's title and message. Callers should check hasDialog before asking
 * for a title or message. Both lookups throw for OPERATING, which is the only type hasDialog
 * rejects.
 */
package dialog.mapping

import app.resources6.StringIds2
import app.transport.ZoneStatus

/**
 * The when has no else branch, so a new restriction type stops compilation here until it is
 * classified.
 */
internal fun ZoneStatus.Restriction.RestrictionType.hasDialog(): Boolean {
	return when (this) {
		ZoneStatus.Restriction.RestrictionType.OPERATING -> false
		ZoneStatus.Restriction.RestrictionType.FORCED_PARKING,
		ZoneStatus.Restriction.RestrictionType.PREFERENTIAL_PARKING,
		ZoneStatus.Restriction.RestrictionType.NO_PARKING,
		ZoneStatus.Restriction.RestrictionType.SPEED_LIMIT,
		ZoneStatus.Restriction.RestrictionType.NO_RIDING_ZONE -> true
	}
}

internal fun ZoneStatus.Restriction.RestrictionType.getDialogTitle(): Int {
	return when (this) {
		ZoneStatus.Restriction.RestrictionType.FORCED_PARKING -> StringIds2.forcedParkingDialogTitle
		ZoneStatus.Restriction.RestrictionType.PREFERENTIAL_PARKING -> StringIds2.preferentialParkingDialogTitle
		ZoneStatus.Restriction.RestrictionType.NO_PARKING -> StringIds2.noParkingDialogTitle
		ZoneStatus.Restriction.RestrictionType.SPEED_LIMIT -> StringIds2.speedLimitDialogTitle
		ZoneStatus.Restriction.RestrictionType.NO_RIDING_ZONE -> StringIds2.noRidingZoneDialogTitle
		// error throws IllegalStateException. This is reached only when a caller skips the
		// hasDialog check.
		ZoneStatus.Restriction.RestrictionType.OPERATING -> error("Operating has no dialog")
	}
}

internal fun ZoneStatus.Restriction.RestrictionType.getDialogMessage(): Int {
	return when (this) {
		ZoneStatus.Restriction.RestrictionType.FORCED_PARKING -> StringIds2.forcedParkingDialogMessage
		ZoneStatus.Restriction.RestrictionType.PREFERENTIAL_PARKING -> StringIds2.preferentialParkingDialogMessage
		ZoneStatus.Restriction.RestrictionType.NO_PARKING -> StringIds2.noParkingDialogMessage
		ZoneStatus.Restriction.RestrictionType.SPEED_LIMIT -> StringIds2.speedLimitDialogMessage
		ZoneStatus.Restriction.RestrictionType.NO_RIDING_ZONE -> StringIds2.noRidingZoneDialogMessage
		// Mirrors getDialogTitle case for case, so any type with a title also has a matching
		// message.
		ZoneStatus.Restriction.RestrictionType.OPERATING -> error("Operating has no dialog")
	}
}
