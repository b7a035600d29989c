/*
 * Validity window, zones and duration of a contract; the null dates steer type detection.
 */
package com.`is`.android.billetique.nfc.models.contracts

import java.util.Date

class ContractValidityInfo(
    val startDate: Date?,
    val endDate: Date?,
    val zones: String?,
    val duration: Int?
)
