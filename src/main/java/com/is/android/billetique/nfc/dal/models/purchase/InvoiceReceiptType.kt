/*
 * Receipt kinds, each paired with a lowercase string value.
 */
package com.`is`.android.billetique.nfc.dal.models.purchase

enum class InvoiceReceiptType(val value: String) {
    CONFIRM("confirm"),
    REFUND("refund")
}
