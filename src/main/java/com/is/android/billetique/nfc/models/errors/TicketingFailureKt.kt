/*
 * Builds TicketingFailure values: a fixed UNKNOWN/NO_CAUSE default, and a conversion from a
 * nullable UgapException that falls back to that default when the receiver is null.
 */
@file:JvmName("TicketingFailureKt")

package com.`is`.android.billetique.nfc.models.errors

import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.FailureCode

/**
 * The getter builds a new instance on each read.
 */
val defaultTicketingFailure: TicketingFailure
    get() = TicketingFailure(FailureCode.UNKNOWN, CauseCode.NO_CAUSE)

fun UgapException?.toTicketingException(): TicketingFailure {

    if (this != null) {
        return TicketingFailure(this.failure, this.reason)
    }

    return defaultTicketingFailure
}
