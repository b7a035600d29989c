package app.mobility.support

import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType

/**
 * The ticketing support kinds (SIM, ESE, remote ESE, HCE, external card) under the name the card
 * supports use.
 */
typealias SupportType = TicketingSupportType
