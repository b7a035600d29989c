/*
 * Body naming, by external order id, the payment to cancel.
 */
package com.`is`.android.billetique.nfc.dal.models.payment

import com.google.gson.annotations.SerializedName

data class CancelPayLoad(
    @SerializedName("extOrderId")
    val extOrderId: String
)
