/*
 * Holds one entry of the operationDescriptors list, which Gson fills from the JSON keys named in
 * each SerializedName.
 */
package com.cysafen.sdk.ugap.start.operation.card.entity

import com.google.gson.annotations.SerializedName

/**
 * Dates and currency stay as raw strings and are not parsed here. The JSON key profile is stored
 * in the property ValidateResponseProfileType, so code must use that name rather than profile.
 */
data class ValidateResponse (

        @SerializedName("deliveryId")
        var deliveryId: Int,

        @SerializedName("deliveryItemId")
        var deliveryItemId: Int,

        @SerializedName("contractOperationType")
        var contractOperationType: String,

        @SerializedName("contractType")
        var contractType: String,

        @SerializedName("amount")
        var amount: Int,

        @SerializedName("vatRate")
        var vatRate: Int,

        @SerializedName("currency")
        var currency: String,

        @SerializedName("contractStartDate")
        var contractStartDate: String,

        @SerializedName("contractEndDate")
        var contractEndDate: String,

        @SerializedName("commercialProfile")
        var commercialProfile: String,

        @SerializedName("profile")
        var ValidateResponseProfileType: String
)
