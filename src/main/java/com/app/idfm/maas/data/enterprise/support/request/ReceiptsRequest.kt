/*
 * Gson data classes for a receipts request body: the root holds invoices, each invoice pairs one
 * transaction with a product list, and each product carries zone and validity details;
 * SerializedName fixes each JSON key.
 */
package com.app.idfm.maas.data.enterprise.support.request

import com.google.gson.annotations.SerializedName

data class ReceiptsRequest(
    @SerializedName("invoices")
    val invoices: List<Invoice>
) {

    data class Invoice(
        @SerializedName("transaction") val transaction: Transaction,
        @SerializedName("products") val products: List<Product>
    )

    /**
     * Amounts are whole Int values, not decimals, and purchaseDate is an already formatted string
     * rather than a date type.
     */
    data class Transaction(
        @SerializedName("orderId") val orderId: String,
        @SerializedName("purchaseDate") val purchaseDate: String,
        @SerializedName("amountInclTaxes") val amountInclTaxes: Int
    )

    data class Product(
        @SerializedName("name") val name: String,
        @SerializedName("quantity") val quantity: Int,
        @SerializedName("amountInclTaxes") val amountInclTaxes: Int,
        @SerializedName("details") val details: Details
    )

    /**
     * Every field is nullable, so a product may have no zone range or validity window.
     */
    data class Details(
        @SerializedName("zoneMin") val zoneMin: Int?,
        @SerializedName("zoneMax") val zoneMax: Int?,
        @SerializedName("validityStart") val validityStart: String?,
        @SerializedName("validityEnd") val validityEnd: String?
    )
}
