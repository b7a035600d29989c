/*
 * Maps a raw BillResponse to the domain Bill, parsing every date string with one pattern and
 * picking the bill type from the billing period.
 */
package bill

import app.util.parseDate
import billing.Bill
import billing.BillStatus
import billing.BillType
import billing.DocumentBillingPeriod

fun BillResponse.toBill(): Bill {
    // creationDate must be present and parse to a non-null value, or the !! throws; it also serves
    // as the period fallback below.
    val creationDate = this.creationDate?.let { it.parseDate("yyyy-MM-dd'T'HH:mm:ss") }!!
    // MONTHLY needs both bounds as non-null strings; for example, firstDay set with lastDay null
    // gives ONE_TIME.
    val type = if(billingPeriod?.firstDay != null && billingPeriod.lastDay != null) BillType.MONTHLY else BillType.ONE_TIME
    // Missing or unparsable period bounds fall back to the creation date
    val period = DocumentBillingPeriod(
        firstDay = billingPeriod?.firstDay?.let { it.parseDate("yyyy-MM-dd'T'HH:mm:ss") } ?: creationDate,
        lastDay = billingPeriod?.lastDay?.let { it.parseDate("yyyy-MM-dd'T'HH:mm:ss") } ?: creationDate
    )
    // contractId, invoiceReference, priceInclTax and status must be non-null, and status must
    // exactly match a BillStatus name, or this throws; paymentDate may stay null.
    return Bill(
        billType = type,
        billingPeriod = period,
        contractId = contractId!!,
        creationDate = creationDate,
        invoiceReference = invoiceReference!!,
        paymentDate = paymentDate?.let { it.parseDate("yyyy-MM-dd'T'HH:mm:ss") },
        priceInclTax = priceInclTax!!,
        status = BillStatus.valueOf(status!!)
    )
}
