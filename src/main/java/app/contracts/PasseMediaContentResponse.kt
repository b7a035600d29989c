/*
 * Groups what Gson parses for one media: the profiles and contracts lists hold
 * PasseProfileResponse and PasseContractResponse entries, next to card-level status, expiry,
 * blacklist and holder fields.
 */
package app.contracts

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Properties are var, so callers can replace them after parsing. Every property except
 * cardAccountId is nullable, so an absent list reads as null rather than empty. cardAccountId has
 * no default and must be passed when constructing in Kotlin.
 */
data class PasseMediaContentResponse (
    @SerializedName("profiles")
    var profiles: List<PasseProfileResponse>? = null,

    @SerializedName("contracts")
    var contracts: List<PasseContractResponse>? = null,

    @SerializedName("mediaSerialNumber")
    var mediaSerialNumber: String? = null,

    @SerializedName("logicalCardStatus")
    var logicalCardStatus: String? = null,

    @SerializedName("logicalCardStatusUpdateDate")
    var logicalCardStatusUpdateDate: Date? = null,

    @SerializedName("holderDataCardStatus")
    var holderDataCardStatus: String? = null,

    @SerializedName("holderDataCommercialId")
    var holderDataCommercialId: String? = null,

    @SerializedName("mediaProvider")
    var mediaProvider: String? = null,

    @SerializedName("expirationDate")
    var expirationDate: Date? = null,

    @SerializedName("expirationDateState")
    var expirationDateState: String? = null,

    @SerializedName("mediaBlacklisted")
    var mediaBlacklisted: Boolean? = null,

    @SerializedName("mediaIsInvalid")
    var mediaIsInvalid: Boolean? = null,

    @SerializedName("hceExpiration")
    var hceExpiration: Date? = null,

    @SerializedName("holderBirthdate")
    var holderBirthdate: Date? = null,

    @SerializedName("cardAccountId")
    var cardAccountId: String
)
