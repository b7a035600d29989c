package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

/**
 * Sealed, with the subclass nested here, so a `when` over Place is exhaustive without an else
 * branch.
 */
sealed class Place {

    abstract val id: String
    abstract val gisTypeId: String?
    abstract val latLng: LatLng
    abstract val distance: Int?
    abstract val name: String
    abstract val typeActions: List<Action>
    abstract val description: String?
    abstract val brandId: String?

    interface Favorite {

        // Not on Place itself, so only subclasses implementing Favorite carry favorite state.
        val isAFavorite: Boolean
    }

    /**
     * Data class equality covers every constructor field, so two instances differing only in
     * isAFavorite or order are not equal.
     */
    data class PointOfInterest(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,

        val category: Category,
        val subCategory: Category,
        val city: String?,
        val address: String?,

        override val isAFavorite: Boolean,
        val order: Int = 0,
        val mapFile: MapFile? = null,

        val olympicSports: List<Sport> = emptyList(),
        val paralympicSports: List<Sport> = emptyList(),
        val joSites: String? = null,

        val lines: String? = null,
        val station: String? = null,

        ) : Place(), Favorite {

        data class MapFile(
            val url: String,
            val sizeInKo: Int? = null,
            val name: String
        )

        data class Category(
            val id: PointOfInterestSubCategory,
            val label: String?
        )

        data class Sport(
            val code: String,
            val label: String
        )
    }
}
