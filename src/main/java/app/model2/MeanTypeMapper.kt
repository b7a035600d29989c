/*
 * Translates each PaymentKind to its same-named MeanType.
 */
package app.model2

import app.menu.MeanType
import app.payment.PaymentKind

/**
 * Lacking an else branch, new PaymentKind values need a case here.
 */
val PaymentKind.toMeanType: MeanType
    get() = when (this) {
        PaymentKind.PAYMENT_MEAN -> MeanType.PAYMENT_MEAN
        PaymentKind.CONTRACT -> MeanType.CONTRACT
        PaymentKind.INVOICE -> MeanType.INVOICE
        PaymentKind.OTHER -> MeanType.OTHER
    }
