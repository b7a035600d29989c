/*
 * Holds one ticketing event, read by Gson from the JSON keys named in the annotations. Every field
 * is nullable, so the event code, the contract pointer and the other fields can each be absent.
 */
package app.calypso

import com.google.gson.annotations.SerializedName

data class ISEvent(
    @SerializedName("eventCode")
    val eventCode: String?,
    @SerializedName("eventContractPointer")
    val eventContractPointer: Int?,
    @SerializedName("eventDevice")
    val eventDevice: Int?,
    @SerializedName("eventLocationId")
    val eventLocationId: Int?,
    @SerializedName("eventRouteNumber")
    val eventRouteNumber: Int?,
    @SerializedName("eventServiceProvider")
    val eventServiceProvider: Int?,
    @SerializedName("eventResult")
    val eventResult: Int?
)
