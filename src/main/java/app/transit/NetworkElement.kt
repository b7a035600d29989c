/*
 * Sealed pair of Gson-mapped records for places and lines, used as the element types of
 * CheckDataRequest's two lists.
 */
package app.transit

import com.google.gson.annotations.SerializedName

sealed class NetworkElement {

    /**
     * Every field is private, so Kotlin callers cannot read them; the values surface only through
     * Gson, equals, hashCode and toString.
     */
    data class Place(
        @field:SerializedName("id")
        private val id: String,
        @field:SerializedName("type")
        private val type: String,
        @field:SerializedName("name")
        private val name: String?,
        @field:SerializedName("lat")
        private val lat: Double?,
        @field:SerializedName("lon")
        private val lon: Double?
    )
        : NetworkElement()

    /**
     * Gson maps these exact JSON keys; lName and operatorId are nullable and stay null when their
     * keys are absent.
     */
    data class Line(
        @field:SerializedName("id")
        private val id: String,
        @field:SerializedName("type")
        private val type: String,
        @field:SerializedName("lName")
        private val lName: String?,
        @field:SerializedName("operatorId")
        private val operatorId: String?
    )
        : NetworkElement()

}
