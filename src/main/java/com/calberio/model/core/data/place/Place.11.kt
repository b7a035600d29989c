package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.transport.Line

/**
 * Abstract rather than sealed, so a when over Place needs an else branch.
 */
abstract class Place {
    abstract val id: String

    abstract val gisTypeId: String?

    abstract val latLng: LatLng

    abstract val distance: Int?
        get

    /**
     * Nullable here, though both nested subclasses narrow it to non-null String.
     */
    abstract val name: String?

    abstract val typeActions: List<Action>

    abstract val description: String?

    abstract val brandId: String?

    data class RideSharingPark(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val city: String,
        val capacity: Int,
    ) : Place()

    /**
     * As a data class, equality compares every constructor field, so two stations with the same id
     * but different distance or lines are unequal.
     */
    data class RideSharingStation(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        val lines: List<Line>,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,
        val nameWithCity: String
    ) : Place()
}
