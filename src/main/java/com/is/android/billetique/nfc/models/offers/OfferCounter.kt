package com.`is`.android.billetique.nfc.models.offers

/**
 * Holds a minimum, a maximum and a step for a counter attached to an offer.
 */
data class OfferCounter(val max: Int, val min: Int, val step: Int)
