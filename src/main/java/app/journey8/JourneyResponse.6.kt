package app.journey8

import app.action.ActionResponse
import app.model3.DisruptionPattern
import com.google.gson.annotations.SerializedName

// This file shows part of the JourneyResponse class. This part holds its group list, the header
// and the nested types for group results, journeys, legs and the transport details of a leg.
// Members used here but declared in other parts of the class:
//   class WalkPath
class JourneyResponse {

    /**
     * Null when the response has no "groups" key, so callers must treat null and an empty list
     * alike.
     */
    @SerializedName("groups")
    val groups: List<Group>? = null

    /**
     * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson calls
     * it, and fields missing from the JSON stay null.
     */
    data class Header(
        @SerializedName("text")
        val text: String? = null
    )

    class Group {

        /**
         * Boolean? keeps three states: true, false, or absent from the response.
         */
        @SerializedName("display")
        val display: Boolean? = null

        @SerializedName("results")
        val results: Results? = null

        class Results {

            @SerializedName("actions")
            val actions: List<ActionResponse>? = null

            /**
             * Filled only from the "errormessagefr" key; no other language key is mapped.
             */
            @SerializedName("errormessagefr")
            val errorMessageFr: String? = null

            class Journey {

                @SerializedName("arrivaldatetime")
                val arrivalDateTime: String? = null

                @SerializedName("actions")
                val actions: List<ActionResponse>? = null

                class Leg {

                    /**
                     * Kept as the raw string; nothing here parses or checks its ISO 8601 form.
                     */
                    @SerializedName("startDateTimeIso8601")
                    val startDateTimeIso8601: String? = null
                    @SerializedName("actions")
                    val actions: List<ActionResponse>? = null

                    /**
                     * This class has no no-argument constructor, so Gson builds it without running
                     * the Kotlin constructor. id, category and criticity are non-null in Kotlin
                     * but hold null if the JSON leaves them out, and reading them then throws.
                     */
                    data class Disruption(
                        @SerializedName("id")
                        var id: String,
                        @SerializedName("title")
                        var title: String?,
                        @SerializedName("category")
                        var category: String,
                        @SerializedName("criticity")
                        var criticity: String,
                        @SerializedName("message")
                        var message: String?,
                        @SerializedName("applicationPatterns")
                        var patterns: List<DisruptionPattern>?
                    )

                    /**
                     * Gson accepts either key spelling; if both appear in one object, the last one
                     * read wins.
                     */
                    data class CarRental(
                        @SerializedName(value = "operatorid", alternate = ["operatorId"])
                        var operatorId: String?,
                        @SerializedName("id")
                        var id: String?,
                        @SerializedName("category")
                        var category: String?,
                        @SerializedName("brand")
                        var brand: String?,
                        @SerializedName("model")
                        var model: String?,
                        @SerializedName("limitstarttime")
                        var limitStartTime: String?
                    )

                    /**
                     * Unlike the var-based classes, every field here defaults to null, so an empty
                     * JSON object gives an instance with all fields null.
                     */
                    data class BookingInfo(
                        @SerializedName("url")
                        val url: String? = null,
                        @SerializedName("phoneNumber")
                        val phoneNumber: String? = null,
                        @SerializedName("message")
                        val message: String? = null,
                        @SerializedName("duration")
                        val duration: Int? = null
                    )

                    /**
                     * Non-null types such as walkPath, name and the Int counts are not enforced by
                     * Gson. A missing key leaves an object null or a number 0, and Kotlin's null
                     * checks never run for them.
                     */
                    data class BikeSharingStation(
                        @SerializedName("access")
                        var access: String?,
                        @SerializedName("alternatives")
                        var alternatives: List<Any>,
                        @SerializedName("distance")
                        var distance: Int,
                        @SerializedName("id")
                        var id: String,
                        @SerializedName("lastupdate")
                        var lastupdate: Any?,
                        @SerializedName("lat")
                        var lat: Double,
                        @SerializedName("lon")
                        var lon: Double,
                        @SerializedName("mode")
                        var mode: String,
                        @SerializedName("name")
                        var name: String,
                        @SerializedName(value = "operatorid", alternate = ["operatorId"])
                        var operatorId: String?,
                        @SerializedName("status")
                        var status: Any?,
                        @SerializedName("walkPath")
                        var walkPath: WalkPath,
                        @SerializedName("bikestands")
                        var bikeStands: Int,
                        @SerializedName("bikes")
                        var bikes: Int,
                        @SerializedName("electricalBikes")
                        var eBikes: Int?,
                        @SerializedName("mechanicalBikes")
                        var mechanicalBikes: Int?,
                        @SerializedName("stands")
                        var stands: Int,
                        @SerializedName("banking")
                        var banking: Int,
                        @SerializedName("bonus")
                        var bonus: Int,
                        @SerializedName("availablechance")
                        var availableChance: Int,
                        @SerializedName("chance")
                        var chance: BikeSharingStationChance?
                    )

                    // Les prédictions des vélos disponibles dans les stations vélos-partagés
                    data class BikeSharingStationChance(
                        @SerializedName("date")
                        var date: String,
                        @SerializedName("bikes")
                        var bikes: Double,
                        @SerializedName("stands")
                        var stands: Double,
                        @SerializedName("origin")
                        var origin: String
                    )

                    /**
                     * Same two operator id spellings as CarRental. lat and lon are primitive
                     * doubles, so a missing coordinate reads as 0.0, not null.
                     */
                    data class CarRentalStation(
                        @SerializedName(value = "operatorid", alternate = ["operatorId"])
                        var operatorId: String?,
                        @SerializedName("id")
                        var id: String,
                        @SerializedName("imageUrl")
                        var imageUrl: String?,
                        @SerializedName("lat")
                        var lat: Double,
                        @SerializedName("lon")
                        var lon: Double,
                        @SerializedName("info")
                        var info: String?,
                        @SerializedName("estimateddistance")
                        var estimatedDistance: Int?,
                        @SerializedName("estimatedprice")
                        var estimatedPrice: Int?,
                        @SerializedName("currency")
                        var currency: String?,
                        @SerializedName("stationAddress")
                        var stationAddress: String?,
                        @SerializedName("nbCars")
                        var nbCars: Int?
                    )
                }
            }
        }
    }
}
