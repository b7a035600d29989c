package app.transit

import n00.c_2

/**
 * Only Place and Line extend this class; each mirrors the matching NetworkChange type without its
 * change fields.
 */
sealed class NetworkElement {

    /**
     * Properties are private, yet data-class equals, hashCode and toString still use them.
     */
    data class Place(
        @field:c_2("id")
        private val id: String,
        @field:c_2("type")
        private val type: String,
        @field:c_2("name")
        private val name: String?,
        @field:c_2("lat")
        private val lat: Double?,
        @field:c_2("lon")
        private val lon: Double?
    )
        : NetworkElement()

    /**
     * lName and operatorId may be null; id and type may not.
     */
    data class Line(
        @field:c_2("id")
        private val id: String,
        @field:c_2("type")
        private val type: String,
        @field:c_2("lName")
        private val lName: String?,
        @field:c_2("operatorId")
        private val operatorId: String?
    )
        : NetworkElement()

}
