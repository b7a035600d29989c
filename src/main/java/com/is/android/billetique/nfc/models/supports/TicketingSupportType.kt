package com.`is`.android.billetique.nfc.models.supports

/**
 * Supported Support names.
 */
enum class TicketingSupportType {
    /**
     * Each support subclass fixes its own type. ESE and REMOTE_ESE are separate supports.
     */
    EXTERNAL_CARD,
    SIM,
    ESE,
    HCE,
    REMOTE_ESE
}
