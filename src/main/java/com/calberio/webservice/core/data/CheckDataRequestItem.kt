/*
 * Describes check-request items as a sealed Line/Place hierarchy with required id and type. Gson's
 * SerializedName fixes each JSON key to the current property name, so renaming a property leaves
 * the wire format unchanged.
 */
package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

sealed class CheckDataRequestItem {
    abstract val id: String
    abstract val type: String

    data class Line(
        @SerializedName("id") override val id: String,
        @SerializedName("type") override val type: String,
        @SerializedName("lName") val lName: String?,
        @SerializedName("operatorId") val operatorId: String?,
    ) : CheckDataRequestItem()

    /**
     * Carries only name and coordinates, without the change, deprecation or extid fields of
     * CheckDataItem.Place.
     */
    data class Place(
        @SerializedName("id") override val id: String,
        @SerializedName("type") override val type: String,
        @SerializedName("name") val name: String?,
        @SerializedName("lat") val lat: Double?,
        @SerializedName("lon") val lon: Double?,
    ) : CheckDataRequestItem()
}
