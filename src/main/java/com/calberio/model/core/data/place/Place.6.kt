package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes

/**
 * Sealed, so a `when` over Place covers every case without an else branch; adding a subtype makes
 * each such `when` fail to compile until it is handled.
 */
sealed class Place {

    /**
     * typeActions has a default but is followed by parameters without one, so it can only be
     * omitted with named arguments.
     */
    data class GroupedPoint(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,
        val modes: List<Modes>,
        val lines: List<Line>
    ) : Place()

    /**
     * Here brandId comes before typeActions, unlike GroupedPoint, so construct both with named
     * arguments.
     */
    data class FreeFloatingVehicle(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val mode: Modes,
        val address: String?,
        val city: String?,
        val autonomy: Int?,
        val batteryLevel: Int?,
        val plateNumber: String?,
        val fare: String?,
        val isReserved: Boolean,
        val isDisabled: Boolean,
        val isLocked: Boolean
    ) : Place()
}
