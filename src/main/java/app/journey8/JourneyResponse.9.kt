package app.journey8

import app.network.model.FleetInfoResponse
import app.util3.EmptyLists
import com.google.gson.annotations.SerializedName

/*
 * This file shows part of the class JourneyResponse. It covers the header and group types,
 * the result and journey types, and the leg with its ride-hailing and ride-sharing types.
 * Members it uses that are declared in other parts:
 *   public static final class Score
 *   public static final class ExtendedShape
 *   public static final class Parking
 */
class JourneyResponse {

    data class Header(@SerializedName("text") val text: String? = null)
    class Group2 {

        data class Results(
            @SerializedName("previousArrivalDateIso8601") val previousArrivalDateIso8601: String? = null
        ) {

            /**
             * The "paths" key fills legs. When it is left out of the constructor, legs is an empty
             * list rather than null.
             */
            data class Journey(
                @SerializedName("totalTimeCar") val totalTimeCar: Int? = null,
                @SerializedName("criterion") val criterion: String? = null,
                @SerializedName("score") val score: Score? = null,
                @SerializedName("paths") val legs: List<Leg> = ArrayList(0)) {

                /**
                 * When they are left out of the constructor, shapes is an empty list and the other
                 * fields are null.
                 */
                data class Leg(
                    @SerializedName("commutetime") val commuteTime: Int? = null,
                    @SerializedName("shapes") val shapes: List<String> = ArrayList(0),
                    @SerializedName("extendedShape") val extendedShape: ExtendedShape? = null,
                    @SerializedName("park") val park: Parking? = null
                ) {

                    /**
                     * waitingTime and nbSeats are non-null and default to 0, so a zero cannot be
                     * told apart from a missing value. operatorId lists both "operatorid" and
                     * "operatorId" as key names.
                     */
                    data class RideHailingInformation(
                            @SerializedName("id") val id: String? = null,
                            @SerializedName("operatorid", alternate = ["operatorId"]) val operatorId: String? = null,
                            @SerializedName("fleetInfo") val fleetInfo: FleetInfoResponse? = null,
                            @SerializedName("serviceName") val serviceName: String? = null,
                            @SerializedName("waitingTime") val waitingTime: Int = 0,
                            @SerializedName("bookingLink") val bookingLink: String? = null,
                            @SerializedName("nbSeats") val nbSeats: Int = 0)

                    /**
                     * Key "departureTime" is read into nextDepartureDate. The from and to fields
                     * use Address2 from app.transit4.RideSharingAdResponse, not a nested type of
                     * this class. The List<Any> fields carry untyped items and default to
                     * EmptyLists.emptyList().
                     */
                    data class RideSharingAdResponse(
                            @SerializedName("id") val id: String? = null,
                            @SerializedName("type") val type: String? = null,
                            @SerializedName("disabled") val disabled: Int? = null,
                            @SerializedName("user") val user: User? = null,
                            @SerializedName("from") val from: app.transit4.RideSharingAdResponse.Address2? = null,
                            @SerializedName("to") val to: app.transit4.RideSharingAdResponse.Address2? = null,
                            @SerializedName("distance") val distance: Int? = null,
                            @SerializedName("price") val price: Int? = null,
                            @SerializedName("currency") val currency: String? = null,
                            @SerializedName("paymentmodes") val paymentmodes: List<Any> = EmptyLists.emptyList(),
                            @SerializedName("duration") val duration: Int? = null,
                            @SerializedName("walkDuration") val walkDuration: Int? = null,
                            @SerializedName("departureTime") val nextDepartureDate: String? = null,
                            @SerializedName("triptype") val triptype: String? = null,
                            @SerializedName("createdate") val createdate: String? = null,
                            @SerializedName("outwardmindeparturedate") val outwardmindeparturedate: String? = null,
                            @SerializedName("outwardmaxdeparturedate") val outwardmaxdeparturedate: String? = null,
                            @SerializedName("calendars") val calendarResponses: List<Any> = EmptyLists.emptyList(),
                            @SerializedName("outwardsteps") val outwardsteps: List<Any> = EmptyLists.emptyList(),
                            @SerializedName("returnsteps") val returnsteps: List<Any> = EmptyLists.emptyList(),
                            @SerializedName("comment") val comment: String? = null) {

                        // id, alias and imageUrl are non-null and have no default, so every User
                        // must be built with all three. Only rating may be left out.
                        data class User(
                                @SerializedName("id") var id: String,
                                @SerializedName("alias") var alias: String,
                                @SerializedName("imageUrl") var imageUrl: String,
                                @SerializedName("rating") var rating: app.transit4.RideSharingAdResponse.Rating? = null)

                    }

                }
            }
        }
    }
}
