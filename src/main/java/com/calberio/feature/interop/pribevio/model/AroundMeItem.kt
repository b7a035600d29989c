/*
 * Base type for items that carry only an id; the nested interfaces add point-of-interest naming,
 * transport mode, category filters and operator branding, and a subclass mixes in whichever of
 * these it supports.
 */
package com.calberio.feature.interop.pribevio.model

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes

abstract class AroundMeItem {
    companion object {
        const val NO_CAPACITY = -1
    }

    interface HasPoi {
        val poi: PointOfInterestSubCategory
        val name: String
        val showNameOnMap: Boolean
    }

    interface Modded {
        val mode: Modes
        val modeImageName: String?
    }

    interface Categorized {
        val categories: List<ProximityFilters.Category>
        /**
         * Defaults to null, so an implementer only has to supply categories unless it narrows
         * itself to a specific Type subclass.
         */
        val type: Class<out ProximityFilters.Type>?
            get() = null
    }

    interface Branded {
        val brand: AppNetwork.Operator?
    }

    abstract val id: String
}
