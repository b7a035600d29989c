package com.`is`.android.billetique.nfc.models.supports

import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.StatusCode

/**
 * Virtual DematSupport class for [SeSupport], [SimSupport] and [HceSupport] support handling.
 */
abstract class DematSupport(ticketingSupportType: TicketingSupportType, initStatus: StatusCode,
                          initCause: CauseCode, eligibility: StatusCode) :
    TicketingSupport(ticketingSupportType, initStatus, initCause, eligibility)
