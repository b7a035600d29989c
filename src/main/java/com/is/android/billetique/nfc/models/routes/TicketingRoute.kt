/*
 * Nine ticketing routes, defined as plain constants with no attached value or behaviour.
 */
package com.`is`.android.billetique.nfc.models.routes

enum class TicketingRoute {
    RESET,
    DEMAT_VALIDATION,
    DEMAT_RECHARGE_SE,
    DEMAT_RECHARGE_REMOTE_ESE,
    DEMAT_RECHARGE,
    SAV,
    NL,
    MANAGE_MY_TICKETS,
    DEMAT_NA_TRANSFER
}
