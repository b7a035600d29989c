package app.journey8

import app.network.model.FleetInfoResponse
import app.util3.EmptyLists
import n00.c_2

/*
 * This file shows part of the class JourneyResponse. It covers the header and group types,
 * the result and journey types, and the leg with its ride-hailing and ride-sharing types.
 * Members it uses that are declared in other parts:
 *   public static final class Score
 *   public static final class ExtendedShape
 *   public static final class Parking
 */
class JourneyResponse {

    data class Header(@c_2("text") val text: String? = null)
    class Group2 {

        data class Results(
            @c_2("previousArrivalDateIso8601") val previousArrivalDateIso8601: String? = null
        ) {

            /**
             * The "paths" key fills legs. When it is left out of the constructor, legs is an empty
             * list rather than null.
             */
            data class Journey(
                @c_2("totalTimeCar") val totalTimeCar: Int? = null,
                @c_2("criterion") val criterion: String? = null,
                @c_2("score") val score: Score? = null,
                @c_2("paths") val legs: List<Leg> = ArrayList(0)) {

                /**
                 * When they are left out of the constructor, shapes is an empty list and the other
                 * fields are null.
                 */
                data class Leg(
                    @c_2("commutetime") val commuteTime: Int? = null,
                    @c_2("shapes") val shapes: List<String> = ArrayList(0),
                    @c_2("extendedShape") val extendedShape: ExtendedShape? = null,
                    @c_2("park") val park: Parking? = null
                ) {

                    /**
                     * waitingTime and nbSeats are non-null and default to 0, so a zero cannot be
                     * told apart from a missing value. operatorId lists both "operatorid" and
                     * "operatorId" as key names.
                     */
                    data class RideHailingInformation(
                            @c_2("id") val id: String? = null,
                            @c_2("operatorid", alternate = ["operatorId"]) val operatorId: String? = null,
                            @c_2("fleetInfo") val fleetInfo: FleetInfoResponse? = null,
                            @c_2("serviceName") val serviceName: String? = null,
                            @c_2("waitingTime") val waitingTime: Int = 0,
                            @c_2("bookingLink") val bookingLink: String? = null,
                            @c_2("nbSeats") val nbSeats: Int = 0)

                    /**
                     * Key "departureTime" is read into nextDepartureDate. The from and to fields
                     * use Address2 from app.transit4.RideSharingAdResponse, not a nested type of
                     * this class. The List<Any> fields carry untyped items and default to
                     * EmptyLists.emptyList().
                     */
                    data class RideSharingAdResponse(
                            @c_2("id") val id: String? = null,
                            @c_2("type") val type: String? = null,
                            @c_2("disabled") val disabled: Int? = null,
                            @c_2("user") val user: User? = null,
                            @c_2("from") val from: app.transit4.RideSharingAdResponse.Address2? = null,
                            @c_2("to") val to: app.transit4.RideSharingAdResponse.Address2? = null,
                            @c_2("distance") val distance: Int? = null,
                            @c_2("price") val price: Int? = null,
                            @c_2("currency") val currency: String? = null,
                            @c_2("paymentmodes") val paymentmodes: List<Any> = EmptyLists.emptyList(),
                            @c_2("duration") val duration: Int? = null,
                            @c_2("walkDuration") val walkDuration: Int? = null,
                            @c_2("departureTime") val nextDepartureDate: String? = null,
                            @c_2("triptype") val triptype: String? = null,
                            @c_2("createdate") val createdate: String? = null,
                            @c_2("outwardmindeparturedate") val outwardmindeparturedate: String? = null,
                            @c_2("outwardmaxdeparturedate") val outwardmaxdeparturedate: String? = null,
                            @c_2("calendars") val calendarResponses: List<Any> = EmptyLists.emptyList(),
                            @c_2("outwardsteps") val outwardsteps: List<Any> = EmptyLists.emptyList(),
                            @c_2("returnsteps") val returnsteps: List<Any> = EmptyLists.emptyList(),
                            @c_2("comment") val comment: String? = null) {

                        // id, alias and imageUrl are non-null and have no default, so every User
                        // must be built with all three. Only rating may be left out.
                        data class User(
                                @c_2("id") var id: String,
                                @c_2("alias") var alias: String,
                                @c_2("imageUrl") var imageUrl: String,
                                @c_2("rating") var rating: app.transit4.RideSharingAdResponse.Rating? = null)

                    }

                }
            }
        }
    }
}
