/*
 * Groups an external order id, calypsoId, source type and FormattedOffer. operationId defaults to
 * null and isCompleted to false, and three fields stay mutable.
 */
package com.`is`.android.billetique.nfc.models.operations

import com.`is`.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer

data class WriteOperation(var extOrderId: String, val calypsoId: String, val sourceType: String,
                          var operationId: String? = null, val isCompleted: Boolean? = false,
                          val offer: FormattedOffer, var hasAFirstAttempt: Boolean)
