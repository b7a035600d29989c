/*
 * Enumerates the commands that can be issued, from initialization and card reads to applet,
 * refund, dump, setup and notification listener operations.
 */
package com.`is`.android.billetique.nfc.models.status

enum class CommandType {
    INITIALIZE,
    READ_EXTERNAL_CARD,
    READ_UICC_CARD,
    LOAD_CONTRACTS,
    WRITE_OFFER,
    SYNC_HCE,
    OFFERS,
    STATUS,

    // APPLETS
    GET_ACTIVE_APPLET,
    SET_ACTIVE_APPLET,
    CONFIG,

    //REFUND
    REFUNDABLE_PRODUCTS,
    REFUND,
    PENDING,

    //DUMP
    DUMP,

    SETUP,
    SET_NOTIFICATION_LISTENER
}
