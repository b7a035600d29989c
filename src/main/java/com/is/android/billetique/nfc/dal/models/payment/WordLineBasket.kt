/*
 * Holds a basket read or written by Gson: a BigDecimal total amount, which keeps the value exact,
 * plus its list of items.
 */
package com.`is`.android.billetique.nfc.dal.models.payment

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class WordLineBasket(
    @SerializedName("totalAmount") val totalAmount: BigDecimal,
    @SerializedName("items") val items: List<WordLineItem>,
)
