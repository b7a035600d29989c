/*
 * Kotlinx-serialization models that map a journey-planning payload onto Kotlin objects, rooted at
 * JourneyResponse and nested by the shape of the JSON. A journey holds ordered paths, optional
 * pricing, environmental figures and actions. Pricing and the journey share the same
 * ActionResponse type. Required keys are the properties with no default; the rest fall back to
 * null, false, zero or an empty list when absent. The classes hold no logic, so every mapping
 * decision lives in each property's type, default and serial name.
 */
package com.calberio.emy.core.network.journey.model

import com.calberio.emy.core.model.journey.Journeys
import com.calberio.emy.core.network.disruptions.models.DisruptionIndicationResponse
import com.calberio.emy.core.network.prices.PriceResponse
import com.calberio.emy.core.network.schedules.model.LineSubnetworkResponse
import com.calberio.emy.core.network.shared.model.BrandResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * arrivalDate, duration, id, startDate and tripType have no defaults, so a payload missing any of
 * them fails decoding with a SerializationException. Dates stay raw strings; nothing here parses
 * them.
 */
@Serializable
data class JourneyResponse(
    @SerialName("arrivalDate")
    val arrivalDate: String,
    @SerialName("environmental")
    val environmental: EnvironmentalResponse? = null,
    @SerialName("duration")
    val duration: Long,
    @SerialName("id")
    val id: String,
    @SerialName("paths")
    val paths: List<PathResponse> = emptyList(),
    @SerialName("pricing")
    val pricing: PricingResponse? = null,
    @SerialName("startDate")
    val startDate: String,
    @SerialName("tripDetailedRequired")
    val tripDetailedRequired: Boolean = false,
    @SerialName("isSummaryAvailable")
    val canShowSummary: Boolean = false,
    @SerialName("fareAvailability")
    val fareAvailability: Boolean = false,
    @SerialName("criterion")
    val criterion: String? = null,
    @SerialName("journeySummaryCode")
    val journeySummaryCode: String? = null,
    @SerialName("tripType")
    val stepType: Int,
    @SerialName("actions")
    val actions: List<ActionResponse>? = null,
    @SerialName("totalWalkingTime")
    val totalWalkingTime: Long? = null
) {
    /**
     * context has a nullable type but no default, so under default Json settings its key must
     * still be present, even if its value is null.
     */
    @Serializable
    data class ActionResponse(
        val type: String,
        val context: List<String>?,
        val details: Details,
    ) {
        /**
         * Only the tickets list carries structure; the two URLs are passed through as plain
         * strings.
         */
        @Serializable
        data class Details(
            val bookingUrl: String? = null,
            val ticketingUrl: String? = null,
            val tickets: List<Ticket>? = null,
        ) {
            /**
             * Every field is optional, so an empty JSON object decodes to a Ticket with all values
             * null. The payload keys match the property names as written, and city's explicit
             * serial name equals its property name.
             */
            @Serializable
            data class Ticket(
                val id: String? = null,
                val name: String? = null,
                val subtitle: String? = null,
                val description: String? = null,
                val provider: Provider? = null,
                val totalPrice: PriceResponse? = null,
                val quantity: Int? = null,
                val startDate: String? = null,
                val productId: String? = null,
                val transportClass: String? = null,
                val originDestination: OriginDestination? = null,
                val isNorraLin: Boolean? = null,
                val zones: List<String>? = null,
                val purchaseStartDate: String? = null,
                @SerialName("city") val city: String? = null,
                val priceCategory: String? = null,
            ) {
                /**
                 * Holds identifiers only; resolving them to places is left to the caller.
                 */
                @Serializable
                data class OriginDestination(
                    val originId: String? = null,
                    val destinationId: String? = null,
                    val viaZoneId: String? = null,
                )

                @Serializable
                data class Provider(
                    @SerialName("id") val id: String? = null,
                    @SerialName("name") val name: String? = null,
                )
            }
        }
    }


    /**
     * The JSON keys end in Information, for example co2Information, while the properties drop that
     * suffix. A missing block becomes null rather than zeros.
     */
    @Serializable
    data class EnvironmentalResponse(
        @SerialName("co2Information") val co2: Co2Response? = null,
        @SerialName("noxInformation") val nox: NoxResponse? = null,
        @SerialName("pm10Information") val pm10: Pm10Response? = null,
    ) {

        /**
         * An absent co2 reads as 0.0 and an absent delta as 0, indistinguishable from real zero
         * values, whereas a missing car figure stays null.
         */
        @Serializable
        data class Co2Response(
            val co2: Double = 0.0,
            val carCo2: Int? = null,
            val co2DeltaPercentage: Int = 0
        )

        /**
         * Follows the same default scheme as Co2Response: measured value and delta default to
         * zero, and the car value defaults to null.
         */
        @Serializable
        data class NoxResponse(
            val nox: Double = 0.0,
            val carNox: Int? = null,
            val noxDeltaPercentage: Int = 0
        )

        /**
         * The car field is spelled carpm10 in lower case, unlike carCo2 and carNox, and the JSON
         * key must match that spelling exactly.
         */
        @Serializable
        data class Pm10Response(
            val pm10: Double = 0.0,
            val carpm10: Int? = null,
            val pm10DeltaPercentage: Int = 0
        )
    }

    /**
     * distance, duration, endDate, start, end, startDate and display are required. Shapes defaults
     * to an empty list, while actions defaults to empty but also accepts an explicit null.
     */
    @Serializable
    data class PathResponse(
        val distance: Int,
        val duration: Long,
        val endDate: String,
        val extraData: ExtraDataResponse? = null,
        val mode: String? = null,
        val shapes: List<String> = emptyList(),
        val start: StartEndResponse,
        val end: StartEndResponse,
        val startDate: String,
        val actions: List<String>? = emptyList(),
        val display: DisplayResponse,
        val previousWaitingTime: Int? = null,
        val notes: List<Note>? = null,
    ) {
        /**
         * All three flags are required booleans with no fallback, so a partial display object
         * fails decoding.
         */
        @Serializable
        data class DisplayResponse(
            val card: Boolean,
            val preview: Boolean,
            val roadmap: Boolean,
        )

        /**
         * The whole object is optional on a path, but once present, tags, label, checkin and
         * mobileLink are required. Stands and standsPMR are nullable without defaults, so their
         * keys must appear.
         */
        @Serializable
        data class ExtraDataResponse(
            val tags: List<String>,
            val stands: Int?,
            val standsPMR: Int?,
            val label: String,
            val checkin: CheckinResponse,
            val mobileLink: MobileLinkResponse,
        ) {
            /**
             * Inside this class, CheckinResponse resolves to the nested copy below, not to the
             * sibling under ExtraDataResponse. The keys checkIn and operator map to checkin and
             * brand.
             */
            @Serializable
            data class AlternativeResponse(
                val id: String? = null,
                val type: String? = null,
                @SerialName("checkIn")
                val checkin: CheckinResponse? = null,
                @SerialName("operator")
                val brand: BrandResponse? = null,
            ) {
                /**
                 * Field-for-field the same as the sibling CheckinResponse, but a separate type, so
                 * values of one cannot be assigned to the other without conversion.
                 */
                @Serializable
                data class CheckinResponse(
                    val batteryLevel: Int? = null,
                    val autonomy: Int? = null,
                    val isReserved: Boolean? = null,
                    val isDisabled: Boolean? = null,
                    val isLocked: Boolean? = null,
                )
            }


            /**
             * This is the type ExtraDataResponse.checkin uses; each field is optional, so an empty
             * object is accepted.
             */
            @Serializable
            data class CheckinResponse(
                val batteryLevel: Int? = null,
                val autonomy: Int? = null,
                val isReserved: Boolean? = null,
                val isDisabled: Boolean? = null,
                val isLocked: Boolean? = null,
            )


            /**
             * Declared as a plain class rather than a data class, so two instances with equal
             * sections are not equal and there is no copy or toString by value.
             */
            @Serializable
            class CyclabilityResponse(
                val sectionInfos: List<SectionInfosResponse>
            ) {

                @Serializable
                data class RecommendedResponse(
                    val distance: Int? = null,
                    val percent: Int? = null,
                )

                @Serializable
                data class NormalResponse(
                    val distance: Int? = null,
                    val percent: Int? = null,
                )

                @Serializable
                data class DiscouragedResponse(
                    val distance: Int? = null,
                    val percent: Int? = null,
                )

                /**
                 * value decodes straight into the domain model's enum type, so the payload strings
                 * must match that type's serial names or decoding fails.
                 */
                @Serializable
                data class SectionInfosResponse(
                    val distance: Int? = null,
                    val percent: Int? = null,
                    val value: Journeys.Journey.Path.ExtraData.Cyclability.SectionInfos.Value? = null,
                    val shape: String? = null,
                )
            }

            /**
             * All six readings are optional integers, and a missing one is null rather than zero.
             */
            @Serializable
            data class ElevationResponse(
                val start: Int? = null,
                val end: Int? = null,
                val min: Int? = null,
                val max: Int? = null,
                val positiveElevation: Int? = null,
                val negativeElevation: Int? = null,
            )

            /**
             * totalCost is an integer with no unit conversion applied here.
             */
            @Serializable
            data class PathPricingResponse(
                val totalCost: Int? = null,
                val currency: String? = null,
            )

            /**
             * Only the Android link is modelled and it is required, so a mobileLink object without
             * it fails decoding.
             */
            @Serializable
            data class MobileLinkResponse(
                val android: String,
            )

            /**
             * Every field is nullable with a null default, so partial guidance steps still decode.
             */
            @Serializable
            data class GuidanceIndicationResponse(
                val instruction: String? = null,
                val startLatitude: Double? = null,
                val startLongitude: Double? = null,
                val durationInSeconds: Int? = null,
                val distanceInMeters: Int? = null,
                val iconType: String? = null,
            )

            /**
             * Unlike most models here, every field is required, including the integer realtime.
             */
            @Serializable
            data class StopResponse(
                val id: String,
                val lat: Double,
                val lon: Double,
                val name: String,
                val realtime: Int,
            )

            /**
             * Each count defaults to null, so a missing count stays distinguishable from a zero.
             */
            @Serializable
            data class StationResponse(
                val vehicles: Int? = null,
                val stands: Int? = null,
                val totalStands: Int? = null
            )

            @Serializable
            data class VehicleInformationResponse(
                val vehicleNumber: String? = null
            )
        }

        /**
         * description is required, so a note object without one fails decoding.
         */
        @Serializable
        data class Note(
            val description: String,
        )

        /**
         * displayName is the only required field. The two hide flags default to false, so a place
         * is shown unless the payload says otherwise.
         */
        @Serializable
        data class StartEndResponse(
                val id: String? = null,
                val lat: Double? = null,
                val lon: Double? = null,
                val name: String? = null,
                val hide: Boolean = false,
                val city: String? = null,
                val displayName: String,
                val hideTransitInstruction: Boolean = false
        )
    }


    /**
     * Both lists are required but may be empty. Here ActionResponse resolves to
     * JourneyResponse.ActionResponse, the type the journey itself uses.
     */
    @Serializable
    data class PricingResponse(
        val tickets: List<TicketsInformationResponse>,
        val actions: List<ActionResponse>,
    ) {

        /**
         * providerName and steps map onto provider and stepResponses. An absent steps key gives an
         * empty list, while an explicit null gives null.
         */
        @Serializable
        data class TicketsInformationResponse(
            @SerialName("id")
            val id: String? = null,
            @SerialName("totalPrice")
            val totalPrice: PriceResponse? = null,
            @SerialName("name")
            val name: String? = null,
            @SerialName("providerName")
            val provider: String? = null,
            @SerialName("steps")
            val stepResponses: List<StepResponse>? = emptyList(),
            @SerialName("purchasable")
            val purchasable: Boolean? = null,
        ) {

            /**
             * Origin and destination are each optional, so a step may carry only one end.
             */
            @Serializable
            data class StepResponse(
                @SerialName("origin")
                val origin: StepInfoResponse? = null,
                @SerialName("destination")
                val destination: StepInfoResponse? = null,
            ) {

                /**
                 * Carries just display text; no identifiers are kept for the step's places.
                 */
                @Serializable
                data class StepInfoResponse(
                    @SerialName("name")
                    val name: String? = null,
                    @SerialName("city")
                    val city: String? = null,
                )
            }
        }
    }

    /**
     * The empty companion gives extension functions a receiver, so they can be declared on
     * JourneyResponse.Companion and called as JourneyResponse.name().
     */
    companion object {}
}
