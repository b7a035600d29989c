package com.calberio.emy.core.network.journey.model

import kotlinx.serialization.Serializable

/**
 * No field has a default, so kotlinx.serialization rejects a payload missing any of these keys
 * instead of filling a placeholder.
 */
@Serializable
data class JourneyResponse(
    val environmental: EnvironmentalResponse,
    val duration: Long,
    val headsign: String,
    val paths: List<PathResponse>,
    val pricing: PricingResponse,
    val isValid: Boolean,
    val accessible: Boolean,
) {

    /**
     * Every key is required; empty stops or actions lists still decode, but an absent key fails
     * the whole journey.
     */
    @Serializable
    data class PathResponse(
        val duration: Long,
        val mode: String,
        val extraData: ExtraDataResponse,
        val mode2: String,
        val stops: List<String>,
        val direction: String,
        val actions: List<String>,
    ) {
        /**
         * Every field defaults to null, so any subset of keys may be absent without failing
         * decoding.
         */
        @Serializable
        data class ExtraDataResponse(
            val id: String? = null,
            val tags: List<String>? = null,
            val number: String? = null,
            val stands: Int? = null,
            val standsPMR: Int? = null,
            val label: String? = null,
            val destination: String? = null,
            val checkin: CheckinResponse? = null,
            val mobileLink: MobileLinkResponse? = null,
            val cyclability: CyclabilityResponse? = null
        ) {
            @Serializable
            data class StopResponse(
                val id: String,
                val lat: Double,
                val lon: Double,
                val name: String,
                val realtime: Int,
            )

            /**
             * Null here means the count was not sent, which stays distinct from zero.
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

        @Serializable
        data class Note(
            val description: String,
        )
    }
}
