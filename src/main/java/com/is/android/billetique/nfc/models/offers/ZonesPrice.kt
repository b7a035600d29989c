/*
 * Pairs a zone's id and label with its unit price and VAT rate.
 */
package com.`is`.android.billetique.nfc.models.offers

import java.math.BigDecimal

data class ZonesPrice(val unitPrice: BigDecimal,
                      val vatRate: BigDecimal,
                      val zoneId: String,
                      val zoneLabel: String)
