package app.journey8

import app.action.ActionResponse
import app.transit.StopPointResponse
import com.google.gson.annotations.SerializedName

// Gson model of a journey response: groups of results, their journeys and legs,
// and the stations, parkings and other transport data that a leg can contain.
public class JourneyResponse
{
    // These classes are nested without inner, so nesting only scopes the name.
    @SerializedName("groups")
    public val groups: List<Group>? = null

    public class Group
    {
        // Gson leaves a field it does not see at its initializer, so null means absent and must be
        // handled apart from false.
        @SerializedName("display")
        public val display: Boolean? = null


        public class Results
        {
            @SerializedName("from")
            public val from: StopPointResponse? = null

            @SerializedName("journeys")
            public val journeys: List<Journey>? = null

            @SerializedName("actions")
            public val actions: List<ActionResponse>? = null

            public class Journey
            {
                @SerializedName("totaldistancewalker")
                public val totalDistanceWalker: Int? = null

                @SerializedName("carco2")
                public val carCo2: String? = null

                @SerializedName("actions")
                public val actions: List<ActionResponse>? = null

                public class Leg
                {
                    @SerializedName("score")
                    public val score: Journey.Score? = null

                    @SerializedName("duration")
                    public val duration: Int? = null

                    @SerializedName("actions")
                    public val actions: List<ActionResponse>? = null

                    // Having no no-argument constructor, this class is built by Gson without
                    // running its constructor. A missing key therefore leaves a String field null
                    // despite its type, and an Int or Double field 0. Equality also compares the
                    // private fields, so the same id at another distance is unequal.
                    public data class TalnoTorStationResponse(
                        @SerializedName("access")
                        private var access: String?,
                        @SerializedName("distance")
                        private var distance: Int,
                        @SerializedName("id")
                        public var id: String,
                        @SerializedName("lat")
                        private var lat: Double,
                        @SerializedName("lon")
                        private var lon: Double,
                        @SerializedName("name")
                        public var name: String,
                        @SerializedName(value = "operatorid", alternate = ["operatorId"])
                        public var operatorId: String?,
                        @SerializedName("status")
                        private var status: String?,
                        @SerializedName("walkPath")
                        private var walkPath: WalkPath,
                    )

                    // Every parameter has a default, so Kotlin emits a no-argument constructor and
                    // a missing "values" stays an empty list. An explicit JSON null still stores
                    // null.
                    public data class InformationResponse(
                        @SerializedName("title")
                        public val title: String? = null,
                        @SerializedName("values")
                        public val values: List<InformationItemResponse> = emptyList(),
                    )

                    public data class InformationItemResponse(
                        @SerializedName("title")
                        public val title: String? = null,
                        @SerializedName("description")
                        public val description: String? = null,
                        @SerializedName("type")
                        public val type: String? = null,
                    )

                    // Built by Gson without running its constructor, so an absent code or
                    // description arrives as null.
                    public data class Notes(
                        @SerializedName("code")
                        public var code: String,
                        @SerializedName("description")
                        public var description: String,
                    )

                    // Reads either "operatorid" or "operatorId"; if both appear, the later one in
                    // the JSON wins, and only "operatorid" is written. "alternatives" nests more
                    // Parking objects of this same shape. The key here is "availableparks" but the
                    // child uses "availableParks", and Gson matches keys case-sensitively.
                    public data class Parking(
                        @SerializedName(value = "operatorid", alternate = ["operatorId"])
                        public var operatorId: String,
                        @SerializedName("id")
                        public var id: String,
                        @SerializedName("lat")
                        public var lat: Double,
                        @SerializedName("lon")
                        public var lon: Double,
                        @SerializedName("name")
                        public var name: String?,
                        @SerializedName("distance")
                        public var distance: Int?,
                        @SerializedName("availability")
                        public var availability: Int?,
                        @SerializedName("availableparks")
                        public var availableParks: Int?,
                        @SerializedName("capacity")
                        public var capacity: Int?,
                        @SerializedName("access")
                        public var access: String?,
                        @SerializedName("actions")
                        public var actions: List<ActionResponse>?,
                        @SerializedName("park")
                        public var parkingChild: ParkingChild,
                        @SerializedName("alternatives")
                        public var alternatives: List<Parking>,
                    )
                    {
                        // No defaults either, so missing keys give null or 0 as in the station
                        // class.
                        public data class ParkingChild(
                            @SerializedName(value = "operatorid", alternate = ["operatorId"])
                            public var operatorId: String,
                            @SerializedName("id")
                            public var id: String,
                            @SerializedName("lat")
                            public var lat: Double,
                            @SerializedName("lon")
                            public var lon: Double,
                            @SerializedName("name")
                            public var name: String?,
                            @SerializedName("distance")
                            public var distance: Int?,
                            @SerializedName("availability")
                            public var availability: Int?,
                            @SerializedName("availableParks")
                            public var availableParks: Int?,
                            @SerializedName("capacity")
                            public var capacity: Int?,
                            @SerializedName("access")
                            public var access: String?,
                            @SerializedName("actions")
                            public var actions: List<ActionResponse>?,
                            @SerializedName("priceInfo")
                            public var priceInfo: String?,
                            @SerializedName("capacityPRM")
                            public var capacityPRM: Int?,
                        )
                    }

                    // All defaults give a no-argument constructor, so absent keys stay null. The
                    // private fields show only through data-class members such as equals and
                    // toString.
                    public data class MapFile(
                        @SerializedName("url")
                        private val url: String? = null,
                        @SerializedName("sizeInKo")
                        private val sizeInKo: Int? = null,
                        @SerializedName("name")
                        private val name: String? = null,
                    )
                }
            }
        }
    }

    // Sits beside Group, not inside it.
    public data class Header(
        @SerializedName("text")
        public val text: String? = null,
    )

}
