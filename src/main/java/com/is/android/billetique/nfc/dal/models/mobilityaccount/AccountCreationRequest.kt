/*
 * Gson body for creating an account; each property is sent under its SerializedName key.
 */
package com.`is`.android.billetique.nfc.dal.models.mobilityaccount

import com.google.gson.annotations.SerializedName

data class AccountCreationRequest(
    @SerializedName("title") val civility: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("birthDate") val birthDate: String,
    @SerializedName("emailAddress") val emailAddress: String,
    @SerializedName("usageConsent") val usageConsent: Boolean = true
)
