package app.mobility.state

/**
 * The cause codes of the card supports, under the name the supports use.
 */
typealias CauseCode = com.`is`.android.billetique.nfc.models.status.CauseCode
