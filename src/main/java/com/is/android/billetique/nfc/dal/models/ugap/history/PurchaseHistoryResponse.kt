/*
 * Describes one page of purchase history as Gson reads it: page counters, then a list of
 * purchases, each holding one product. Every constructor parameter has a default, so Kotlin emits
 * a no-arg constructor and keys absent from the JSON keep those defaults: null, or an empty
 * purchaseList.
 */
package com.`is`.android.billetique.nfc.dal.models.ugap.history

import com.google.gson.annotations.SerializedName

data class PurchaseHistoryResponse(
    @SerializedName("pageNumber")
    val pageNumber: Int? = null,
    @SerializedName("pageSize")
    val pageSize: Int? = null,
    @SerializedName("purchaseList")
    val purchaseList: List<Purchase> = emptyList(),
    @SerializedName("totalElements")
    val totalElements: Int? = null,
    @SerializedName("totalPages")
    val totalPages: Int? = null
) {
    /**
     * toModel treats amount, date, orderId, status, supportId and product as required, so any of
     * them arriving null fails the mapping.
     */
    data class Purchase(
        @SerializedName("amount")
        val amount: Int? = null,
        @SerializedName("date")
        val date: String? = null,
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("orderId")
        val orderId: Int? = null,
        @SerializedName("product")
        val product: Product? = null,
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("supportId")
        val supportId: String? = null,
        @SerializedName("supportType")
        val supportType: String? = null,
        @SerializedName("contractId")
        val contractId: String? = null
    ) {
        /**
         * quantity arrives as text and is parsed to Int by toModel, and a null zoneMin sets
         * hasQuantity there.
         */
        data class Product(
            @SerializedName("label")
            val label: String? = null,
            @SerializedName("quantity")
            val quantity: String? = null,
            @SerializedName("validityEnd")
            val validityEnd: String? = null,
            @SerializedName("validityStart")
            val validityStart: String? = null,
            @SerializedName("zoneMax")
            val zoneMax: Int? = null,
            @SerializedName("zoneMin")
            val zoneMin: Int? = null
        )
    }
}
