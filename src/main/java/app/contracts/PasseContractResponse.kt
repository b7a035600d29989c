/*
 * Holds one contract record as Gson reads it from JSON, filling each property from the key named
 * in its @SerializedName annotation. Every property is nullable with a null default, so a key
 * missing from the payload leaves that property null and callers must null-check before use.
 */
package app.contracts

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor
 * that Gson can call before setting fields reflectively. restorable is filled from either
 * "restorable" or "isRestorable". When both keys appear in one object, Gson's handling of the
 * duplicate decides which value is kept.
 */
data class PasseContractResponse (
    @SerializedName("contractIdx")
    val contractIdx: Int? = null,

    @SerializedName("contractProvider")
    val contractProvider: Int? = null,

    @SerializedName("contractTariff")
    val contractTariff: Int? = null,

    @SerializedName("productKnown")
    val productKnown: String? = null,

    @SerializedName("contractCustomerProfile")
    val contractCustomerProfile: Int? = null,

    @SerializedName("validityStartDate")
    val validityStartDate: Date? = null,

    @SerializedName("startValidityDateHourMinute")
    val startValidityDateHourMinute: Date? = null,

    @SerializedName("useValidityEndDate")
    val useValidityEndDate: Date? = null,

    @SerializedName("validityEndDate")
    val validityEndDate: Date? = null,

    @SerializedName("endValidityHourMinute")
    val endValidityHourMinute: Date? = null,

    @SerializedName("slidingValidityEndDate")
    val slidingValidityEndDate: Boolean? = null,

    @SerializedName("serialNumber")
    val serialNumber: String? = null,

    @SerializedName("saleDate")
    val saleDate: Date? = null,

    @SerializedName("sold")
    val sold: Int? = null,

    @SerializedName("unitSaled")
    val unitSaled: Int? = null,

    @SerializedName("soldType")
    val soldType: String? = null,

    @SerializedName("contractValidityZones")
    val contractValidityZones: String? = null,

    @SerializedName("statusValidity")
    val statusValidity: String? = null,

    @SerializedName("contractRestrictCode")
    val contractRestrictCode: Int? = null,

    @SerializedName("contractType")
    val contractType: String? = null,

    @SerializedName("priceAmount")
    val priceAmount: Int? = null,

    @SerializedName("contractPayMethod")
    val contractPayMethod: Int? = null,

    @SerializedName("contractSaleAgent")
    val contractSaleAgent: Int? = null,

    @SerializedName(value = "restorable", alternate = ["isRestorable"])
    val restorable: Boolean? = null,

    @SerializedName("unrestorableReason")
    val unrestorableReason: String? = null,

    @SerializedName("saveable")
    val saveable: Boolean? = null
)
