/*
 * Holds a point decoded from JSON: required id and coordinates, plus optional modes, brand, type,
 * category and links.
 */
package com.calberio.emy.core.network.proximity.model

import com.calberio.emy.core.network.LinkedResourcesResponse
import com.calberio.emy.core.network.shared.model.BrandResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys "operator" and "_links" feed brand and links; absent optional keys become null or an empty
 * list.
 */
@Serializable
data class PointResponse(
    val id: String,
    val lat: Double,
    val lon: Double,
    val modes: List<String>? = null,
    @SerialName("operator")
    val brand: BrandResponse? = null,
    val type: String? = null,
    val category: CategoryResponse? = null,
    @SerialName("_links")
    val links: List<LinkedResourcesResponse> = emptyList()
) {
    /**
     * Decoding fails unless id, logo and color are present; only name is optional.
     */
    @Serializable
    data class CategoryResponse(
        val id: String,
        val name: String? = null,
        val logo: String,
        val color: String
    )
}
