package com.calberio.emy.core.network.journey.model

import com.calberio.emy.core.network.shared.model.BrandResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so a body missing any of these keys fails to decode.
 */
@Serializable
data class JourneyResponse(
    val duration: Long,
    val paths: List<PathResponse>,
    val pricing: PricingResponse,
    val isValid: Boolean,
) {

    @Serializable
    data class PathResponse(
        val mode: String,
        val mode2: String,
        val stops: List<String>,

        val direction: String,
    ) {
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
             * Every field defaults to null, so absent keys decode instead of failing.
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
                @Serializable
                data class CheckinResponse(
                    val batteryLevel: Int? = null,
                    val autonomy: Int? = null,
                    val isReserved: Boolean? = null,
                    val isDisabled: Boolean? = null,
                    val isLocked: Boolean? = null,
                )
            }
        }
    }
}
