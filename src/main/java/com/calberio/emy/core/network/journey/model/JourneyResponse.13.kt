package com.calberio.emy.core.network.journey.model

import kotlinx.serialization.Serializable

/**
 * With default Json settings, every property without a default is a required key: nullable ones
 * may hold null but may not be missing, and duration and isValid must be present.
 */
@Serializable
data class JourneyResponse(
    val environmental: EnvironmentalResponse?,
    val duration: Long,
    val direction: String?,
    val paths: List<PathResponse>?,
    val pricing: PricingResponse?,
    /**
     * Whether the journey is still valid when received at the client.
     */
    val isValid: Boolean,
) {

    @Serializable
    data class PathResponse(
        val duration: Long,
        val mode: String?,
        val extraData: ExtraDataResponse?,
        val mode2: String?,
        val stops: List<String>?,
        val direction: String?,
    ) {

        @Serializable
        data class ExtraDataResponse(
            /**
             * Id of the public transport train|bus|tram
             */
            val id: String?,
            val tags: List<String>?,
            val number: String?,
            val stands: Int?,
            val standsPMR: Int?,
            val label: String?,

            val checkin: CheckinResponse?,
            val mobileLink: MobileLinkResponse?,
        ) {
            /**
             * Every property has a default, so any of these keys may be left out of the payload.
             */
            @Serializable
            data class PathPricingResponse(
                val totalCost: Int? = null,
                val currency: String? = null,
            )

            /**
             * android is non-null with no default, so a missing or null value makes decoding fail.
             */
            @Serializable
            data class MobileLinkResponse(
                val android: String,
            )

            @Serializable
            data class GuidanceIndicationResponse(
                val instruction: String? = null,
                val startLatitude: Double? = null,
                val startLongitude: Double? = null,
                val durationInSeconds: Int? = null,
                val distanceInMeters: Int? = null,
                val iconType: String? = null,
            )
        }
    }
}
