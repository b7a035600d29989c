/*
 * Models a grouped search response for kotlinx.serialization, nesting results and their optional
 * extra data.
 */
package com.calberio.emy.core.network.schedules.model

import com.calberio.emy.core.network.disruptions.models.DisruptionIndicationResponse
import com.calberio.emy.core.network.lines.model.AccessibilityResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults on every property let payloads omitting group or results still decode.
 */
@Serializable
data class SearchResponseItem(
    val group: String? = null,
    val results: List<Result> = emptyList()
) {

    /**
     * The JSON key subtitle is read into subTitle.
     */
    @Serializable
    data class Result(
        val extraData: ExtraData? = null,
        val id: String? = null,
        val modes: List<String> = emptyList(),
        val name: String? = null,
        @SerialName("subtitle")
        val subTitle: String? = null,
        val type: String? = null,
        val disruptions: DisruptionIndicationResponse? = null
    ) {

        /**
         * accessibility defaults to null, not an empty list, so an absent key stays distinct from
         * an empty array.
         */
        @Serializable
        data class ExtraData(
            val color: String? = null,
            val sName: String? = null,
            val textColor: String? = null,
            val subNetwork: LineSubnetworkResponse? = null,
            val subMode: String? = null,
            val accessibility: List<AccessibilityResponse>? = null
        )
    }
}
