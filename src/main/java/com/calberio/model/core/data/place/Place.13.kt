package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.transport.Code
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes

/**
 * Sealed, so a `when` over Place can skip the else branch once it covers every subtype.
 */
sealed class Place {
    abstract val id: String
    abstract val gisTypeId: String?
    abstract val latLng: LatLng
    /**
     * Nullable, so a Place can carry no distance at all.
     */
    abstract val distance: Int?
    abstract val name: String
    /**
     * Never null; StopPoint defaults it to an empty list, so callers can iterate without a check.
     */
    abstract val typeActions: List<Action>
    abstract val description: String?
    abstract val brandId: String?

    data class StopPoint(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        override val brandId: String?,
        val modes: Modes?,
        val modeImageName: String?,
        val city: String?,
        val address: String?,
        val codes: List<Code>?,
        val stopArea: StopArea?,
        val audioInformation: String?,
        val visualInformation: String?,
        val haselevator: String?,
        val wheelchairBoarding: String?,
        val extId: String?,
        val type: String? = "ADDRESS",
        val lines: List<Line>
    ) : Place()
}
