package app.fare

import app.journey5.JourneyFareInformation

/** Finds the first fare information whose ticket type is "nlplus". */
fun Pricing.nlFareInformation(): JourneyFareInformation? {
    // Null if no ticket type matches; with several matches, list order decides.
    return this.fareInformation.find { it.ticket.ticketId == "nlplus" }
}
