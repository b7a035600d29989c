package app.journey8

import app.action.ActionResponse
import app.transit.StopPointResponse
import com.google.gson.annotations.SerializedName

/**
 * Gson fills every field by reflection, the vals included, so the null initialisers only remain
 * when a key is absent. Keys match case-sensitively, which is why lowercase names like
 * "journeycount" sit beside camelCase ones.
 */
class JourneyResponse {
    @SerializedName("header") val header: Header? = null

    data class Header(
        @SerializedName("text") val text: String? = null,
    )

    class Group {
        @SerializedName("errors") val errors: List<Error>? = null

        @SerializedName("noticeType") val noticeType: String? = null

        @SerializedName("results") val results: Results? = null

        class Results {
            @SerializedName("journeycount") val journeyCount: Int? = null
            @SerializedName("errorcode") val errorCode: Int? = null
            @SerializedName("errormessagefr") val errorMessageFr: String? = null
            /**
             * Each date comes twice, as a plain string and under a separate Iso8601 key. Both stay
             * raw strings, so nothing is parsed or validated here.
             */
            @SerializedName("nextStartDate") val nextStartDate: String? = null
            @SerializedName("nextStartDateIso8601") val nextStartDateIso8601: String? = null
            @SerializedName("previousArrivalDate") val previousArrivalDate: String? = null
            @SerializedName("previousArrivalDateIso8601") val previousArrivalDateIso8601: String? = null
            @SerializedName("from") val from: StopPointResponse? = null
            @SerializedName("to") val to: StopPointResponse? = null

            class Journey {
                @SerializedName("realstartdatetime") val realStartDateTime: String? = null
                @SerializedName("realStartDateTimeIso8601") val realStartDateTimeIso8601: String? = null
                @SerializedName("arrivaldatetime") val arrivalDateTime: String? = null
                @SerializedName("arrivalDateTimeIso8601") val arrivalDateTimeIso8601: String? = null
                @SerializedName("totaltime") val totalTime: Int? = null
                @SerializedName("totaltimewalker") val totalTimeWalker: Int? = null
                @SerializedName("totalTimeCar") val totalTimeCar: Int? = null
                @SerializedName("totaldistancewalker") val totalDistanceWalker: Int? = null
                @SerializedName("co2") val co2: String? = null

                class Leg {
                    @SerializedName("end") val end: StopPointResponse? = null

                    @SerializedName("startdatetime") val startDateTime: String? = null
                    @SerializedName("startDateTimeIso8601") val startDateTimeIso8601: String? = null
                    @SerializedName("arrivaldatetime") val arrivalDateTime: String? = null
                    @SerializedName("arrivalDateTimeIso8601") val arrivalDateTimeIso8601: String? = null
                    @SerializedName("waittime") val waitTime: Int? = null
                    @SerializedName("commutetime") val commuteTime: Int? = null
                    @SerializedName("duration") val duration: Int? = null
                    /**
                     * This distance is a Double, while SecureBikeParkWrapper.distance is an Int.
                     * Gson rejects a fractional value such as 12.5 for an Int field with a
                     * JsonSyntaxException.
                     */
                    @SerializedName("distance") val distance: Double? = null

                    /**
                     * Every constructor parameter has a default, so Kotlin emits a no-argument
                     * constructor that Gson can call. Without it, Gson allocates the object
                     * without running a constructor, and defaults like emptyList for actions are
                     * not applied.
                     */
                    data class RideSharingParkWrapper(
                        @SerializedName("access") val access: String? = null,
                        @SerializedName("carPath") val carPath: CarPath? = null,
                        @SerializedName("rideSharingPark") val rideSharingPark: RideSharingPark? = null,
                    ) {
                        data class CarPath(
                            @SerializedName("mode") val mode: String? = null,
                            @SerializedName("shape") val shape: String? = null,
                            @SerializedName("origin") val origin: String? = null,
                        )

                        data class RideSharingPark(
                            @SerializedName("id") val id: String? = null,
                            @SerializedName("lat") val lat: Double? = null,
                            @SerializedName("lon") val lon: Double? = null,
                            @SerializedName("name") val name: String? = null,
                            @SerializedName("operatorId") val operatorId: String? = null,
                            @SerializedName("capacity") val capacity: Int? = null,
                            @SerializedName("city") val city: String? = null,
                            @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
                        )
                    }

                    data class SecureBikeParkWrapper(
                        @SerializedName("distance") val distance: Int? = null,
                        @SerializedName("secureBikePark") val secureBikePark: SecureBikePark? = null,
                        @SerializedName("access") val access: String? = null,
                        @SerializedName("bikePath") val bikePath: BikePath? = null,
                        @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
                        @SerializedName("alternatives") val alternatives: List<SecureBikeParkWrapper>? = emptyList(),
                        @SerializedName("information") val information: String? = null,
                    ) {
                        data class SecureBikePark(
                            @SerializedName("id") val id: String? = null,
                            @SerializedName("lat") val lat: Double? = null,
                            @SerializedName("lon") val lon: Double? = null,
                            @SerializedName("name") val name: String? = null,
                            @SerializedName("city") val city: String? = null,
                            @SerializedName("operatorId") val operatorId: String? = null,
                            @SerializedName("secureBikeStands") val secureBikeStands: Int? = null,
                            @SerializedName("coveredBikeStands") val coveredBikeStands: Int? = null,
                            @SerializedName("subscription") val subscription: Boolean? = null,
                            @SerializedName("link") val link: String? = null,
                            @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
                            @SerializedName("type") val type: String? = null,
                        )
                    }
                }
            }
        }
    }
}
