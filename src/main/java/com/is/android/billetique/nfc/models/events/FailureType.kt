/*
 * Five handling categories that TicketingFailure.getType assigns to failure codes.
 */
package com.`is`.android.billetique.nfc.models.events

enum class FailureType {
    DIE,
    DIE_RETRY,
    DIE_EXIT,
    ON_HOLD,
    MISSING_AGENT,
}
