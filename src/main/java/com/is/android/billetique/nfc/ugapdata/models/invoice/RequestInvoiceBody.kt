/*
 * Request body for an invoice, serialized by Gson as a single email field.
 */
package com.`is`.android.billetique.nfc.ugapdata.models.invoice

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RequestInvoiceBody(
    @SerializedName("email")
    val email: String,
)
