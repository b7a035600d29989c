/*
 * Names the kinds of ticketing support and converts them to and from the SDK's SourceType.
 */
package com.`is`.android.billetique.nfc.models.supports

import com.cysafen.sdk.ugap.common.entrypoint.SourceType

/**
 * Supported Support names.
 */
enum class TicketingSupportType {
    EXTERNAL_CARD,
    SIM,
    ESE,
    HCE,
    REMOTE_ESE
}

fun TicketingSupportType.toSourceType() = when (this) {
    TicketingSupportType.EXTERNAL_CARD -> SourceType.EXTERNAL_CARD
    TicketingSupportType.SIM -> SourceType.SIM
    TicketingSupportType.HCE -> SourceType.HCE
    TicketingSupportType.ESE -> SourceType.ESE
    // Both ESE and REMOTE_ESE map to SourceType.ESE, so a round trip through toTicketingSupport
    // turns REMOTE_ESE into ESE.
    TicketingSupportType.REMOTE_ESE -> SourceType.ESE
}

fun SourceType.toTicketingSupport(): TicketingSupportType = when (this) {
    SourceType.EXTERNAL_CARD -> TicketingSupportType.EXTERNAL_CARD
    SourceType.SIM -> TicketingSupportType.SIM
    SourceType.HCE -> TicketingSupportType.HCE
    SourceType.ESE -> TicketingSupportType.ESE
}

const val SELECTED_SUPPORT_PREF = "selected_support"
