package app.mobility.route

import com.`is`.android.billetique.nfc.models.routes.TicketingRoute

/**
 * The ticketing routes under the name the NFC session and its screens use.
 */
typealias NlRoute = TicketingRoute
