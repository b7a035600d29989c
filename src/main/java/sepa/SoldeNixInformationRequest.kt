/*
 * Gson maps these fields to JSON keys, with iban under uppercase IBAN; iban and language may be
 * null, while name and the three URL strings may not.
 */
package sepa

import com.google.gson.annotations.SerializedName

data class SoldeNixInformationRequest(
    @SerializedName("IBAN")
    val iban: String?,

    @SerializedName("language")
    val language: String?,

    @SerializedName("name")
    val name: String,

    @SerializedName("urlCancel")
    val urlCancel: String,

    @SerializedName("urlKO")
    val urlKO: String,

    @SerializedName("urlOK")
    val urlOK: String

)
