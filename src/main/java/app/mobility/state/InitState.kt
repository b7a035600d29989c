package app.mobility.state

import com.`is`.android.billetique.nfc.models.status.StatusCode

/**
 * The initialisation and eligibility states of the card supports, under the name the supports use.
 */
typealias InitState = StatusCode
