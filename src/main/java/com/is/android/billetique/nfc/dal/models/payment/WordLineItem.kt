/*
 * Describes one basket line for Gson: article, product, network and zone identifiers, quantity,
 * validity window and categories.
 */
package com.`is`.android.billetique.nfc.dal.models.payment

import com.google.gson.annotations.SerializedName

/**
 * zoneId is the only nullable field, and the validity dates are plain strings whose format nothing
 * here checks.
 */
data class WordLineItem(
    @SerializedName("articleCode") val articleCode: String,
    @SerializedName("productId") val productId: Int,
    @SerializedName("zoneId") val zoneId: String?,
    @SerializedName("networkId") val networkId: Int,
    @SerializedName("validityStartingDate") val validityStartingDate: String,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("validityEndingDate") val validityEndingDate: String,
    @SerializedName("itemCategory") val itemCategory: String,
    @SerializedName("productCategory") val productCategory: List<String>,
)
