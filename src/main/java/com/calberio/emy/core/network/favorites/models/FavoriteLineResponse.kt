/*
 * Describes a serializable favorite that refers to a line, pairing the favorite's identifier and
 * timestamps with a nested model of that line.
 */
package com.calberio.emy.core.network.favorites.models

import com.calberio.emy.core.network.schedules.model.LineSubnetworkResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteLineResponse(
    val favoriteId: String,
    val createdAt: String,
    val lastUpdated: String,
    val orphan: Boolean = false,
    val line: Model
) {

    @Serializable
    data class Model(
        val id: String,
        val lName: String,
        val sName: String,
        val color: String,
        val textColor: String,
        val mode: String,
        val subNetwork: LineSubnetworkResponse,
        @SerialName("subtitle")
        val subTitle: String? = null,
        val subMode: String? = null
    )
}
