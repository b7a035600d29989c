/*
 * Categories that RefundableProduct.getType picks from the day span between start and end.
 */
package com.`is`.android.billetique.nfc.models.refundable

enum class RefundableProductType {
    SINGLE_DATE,
    RANGE_WEEK,
    RANGE_MONTH,
    COUNT
}
