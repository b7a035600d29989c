package travel.history

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.EventType

/**
 * Kind of a known validation (entry, exit, transfer...): the event type the card reports.
 */
typealias ValidationType = EventType
