/*
 * Holds one medium's state as immutable values: flags, a status with its update date, expiry
 * dates, and its profile and contract lists.
 */
package com.`is`.android.billetique.nfc.models.passes

import java.util.Date

/**
 * Equality compares every property, with the lists compared element by element.
 */
data class MediaContent(
    val isCurrentDevice: Boolean,
    val isBlocked: Boolean,
    val profiles: List<PasseProfile>,
    val contracts: List<PasseContract>,
    val mediaSerialNumber: String,
    val logicalCardStatus: LogicalCardStatus,
    val logicalCardStatusUpdateDate: Date,
    val holderDataCardStatus: String,
    val holderDataCommercialId: DeviceMediaSupport?,
    val osType: OsType,
    val mediaProvider: String,
    val expirationDate: Date,
    val expirationDateState: String,
    val mediaBlacklisted: Boolean,
    val mediaIsInvalid: Boolean,
    val hceExpiration: Date?,
    val holderBirthdate: Date?,
    val cardAccountId: String?
)
