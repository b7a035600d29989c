/*
 * Records check-in state as reserved, disabled and locked flags, plus a nullable battery level and
 * autonomy.
 */
package com.calberio.emy.core.database.iv.journey.model

data class CheckinEntity(
    val uid: Long,
    val batteryLevel: Int?,
    val autonomy: Int?,
    val isReserved: Boolean,
    val isDisabled: Boolean,
    val isLocked: Boolean
)
