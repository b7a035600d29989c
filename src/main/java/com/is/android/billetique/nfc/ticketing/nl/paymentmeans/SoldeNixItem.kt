/*
 * Holds one payment mean as shown in a list. isSelected and isActive can change after creation,
 * and every other field stays fixed. isInvalid defaults to false unless the creator derives it.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import app.payment.InvalidationReason
import app.payment.SoldeNixStatus
import java.util.Date

data class SoldeNixItem(
    val id: Int,
    val name: String,
    val code: String,
    val soldeNixReference: String?,
    val expirationDate: Date?,
    val issueDate: Date?,
    val status: SoldeNixStatus,
    val contractReference: String? = null,
    var isSelected: Boolean = false,
    var isActive: Boolean = false,
    val isInvalid: Boolean = false,
    val invalidationReason: InvalidationReason?,
    val invalidationDate: Date?,
    val attachmentDate: Date?,
    val scheduledAttachment: Boolean,
) {
    companion object {}
}
