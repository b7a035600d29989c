package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

/**
 * Sealed, so every subtype is known at compile time and a `when` over Place without an else branch
 * must be updated when a subtype is added.
 */
sealed class Place {
    abstract val id: String
    abstract val gisTypeId: String?
    abstract val latLng: LatLng
    /**
     * May be null, while latLng is always required.
     */
    abstract val distance: Int?
    abstract val name: String
    /**
     * Both subtypes default this to an empty list, never null.
     */
    abstract val typeActions: List<Action>
    abstract val description: String?
    abstract val brandId: String?


    data class PointOfSale(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,
        val address: String?,
        val info: String?,
        val hours: List<String> = emptyList(),
        val ventes: List<String> = emptyList(),
        val sav: List<String> = emptyList()
    ) : Place()


    /**
     * Both endpoints and both durations are required here, unlike the optional address of
     * PointOfSale.
     */
    data class RideSharingAd(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,
        val imageUrl: String?,
        val cityFrom: String,
        val cityTo: String,
        val addressFrom: String,
        val addressTo: String,
        val departureTime: String?,
        val duration: Int,
        val walkDuration: Int
    ) : Place()
}
