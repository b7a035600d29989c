/*
 * Holds the content of one card medium decoded from JSON by Gson: its profile and contract lists,
 * identity and status strings, expiry and holder dates, and blacklist and invalid flags. The
 * @field:SerializedName targets put each JSON key on the backing field, which is where Gson reads
 * and writes.
 */
package com.`is`.android.billetique.nfc.dal.models.productdistribution

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property except cardAccountId defaults to null, so Kotlin code can build a partial
 * instance but must always pass cardAccountId.
 */
data class PasseMediaContentResponse constructor(
    @field:SerializedName("profiles") val profiles: List<PasseProfileResponse>? = null,
    @field:SerializedName("contracts") val contracts: List<PasseContractResponse>? = null,
    @field:SerializedName("mediaSerialNumber") val mediaSerialNumber: String? = null,
    @field:SerializedName("logicalCardStatus") val logicalCardStatus: String? = null,
    @field:SerializedName("logicalCardStatusUpdateDate") val logicalCardStatusUpdateDate: Date? = null,
    @field:SerializedName("holderDataCardStatus") val holderDataCardStatus: String? = null,
    @field:SerializedName("holderDataCommercialId") val holderDataCommercialId: String? = null,
    @field:SerializedName("mediaProvider") val mediaProvider: String? = null,
    @field:SerializedName("expirationDate") val expirationDate: Date? = null,
    @field:SerializedName("expirationDateState") val expirationDateState: String? = null,
    @field:SerializedName("mediaBlacklisted") val mediaBlacklisted: Boolean? = null,
    @field:SerializedName("mediaIsInvalid") val mediaIsInvalid: Boolean? = null,
    @field:SerializedName("hceExpiration") val hceExpiration: Date? = null,
    @field:SerializedName("holderBirthdate") val holderBirthdate: Date? = null,
    @field:SerializedName("cardAccountId") val cardAccountId: String
)
