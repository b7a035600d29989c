package com.`is`.android.billetique.nfc.dal.models.status

import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.StatusCode
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType

/**
 * The initialisation status of one support as the SDK or the watch reports it; read from JSON
 * by name.
 */
data class SupportInitStatus(
    val supportType: TicketingSupportType,
    val status: StatusCode,
    val cause: CauseCode,
    val eligibility: StatusCode,
)
