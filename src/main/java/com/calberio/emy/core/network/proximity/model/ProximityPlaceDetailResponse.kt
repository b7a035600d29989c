/*
 * Describes the JSON shape of a proximity place's detail response for decoding with
 * kotlinx.serialization. Every top-level field has a default, so any absent key decodes to null,
 * or to false for hasRealtime. Place-specific details sit in the nested ExtraDataResponse.
 */
package com.calberio.emy.core.network.proximity.model

import com.calberio.emy.core.network.shared.model.BrandResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps wire keys onto differently named properties, such as extra_datas to extraData
 * and containsRealTime to hasRealtime.
 */
@Serializable
data class ProximityPlaceDetailResponse(
    @SerialName("gis_type_id")
    val gisTypeId: String? = null,
    val id: String? = null,
    val name: String? = null,
    @SerialName("extra_datas")
    val extraData: ExtraDataResponse? = null,
    val logo: String? = null,
    val type: String? = null,
    @SerialName("containsRealTime")
    val hasRealtime: Boolean = false,
) {
    /**
     * Every field is optional, so one type fits places of any kind; the operator key decodes into
     * BrandResponse.
     */
    @Serializable
    data class ExtraDataResponse(
        val stands: Int? = null,
        @SerialName("pmr_stands")
        val pmrStands: Int? = null,
        @SerialName("available_stands")
        val availableStands: Int? = null,
        val vehicles: Int? = null,
        @SerialName("operator")
        val brand: BrandResponse? = null,
        @SerialName("battery_level")
        val batteryLevel: Int? = null,
        val autonomy: Int? = null,
        val mode: String? = null,
        val modes: List<String>? = null,
        @SerialName("plate_number")
        val plateNumber: String? = null,
        @SerialName("is_reserved")
        val isReserved: Boolean? = null,
        @SerialName("is_disabled")
        val isDisabled: Boolean? = null,
        @SerialName("is_locked")
        val isLocked: Boolean? = null,
        @SerialName("mobile_link")
        val mobileLink: MobileLink? = null,
        val category: CategoryResponse? = null
    ) {
        /**
         * id, logo and color have no defaults, so a category object lacking any of them fails
         * decoding, while name may be absent.
         */
        @Serializable
        data class CategoryResponse(
            val id: String,
            val name: String? = null,
            val logo: String,
            val color: String
        )

        /**
         * android is required, so a mobile_link object without it fails decoding.
         */
        @Serializable
        data class MobileLink(
            val android: String
        )
    }
}
