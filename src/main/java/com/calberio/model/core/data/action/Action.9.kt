package com.calberio.model.core.data.action

import android.os.Parcelable
import com.calberio.model.core.data.place.Poi
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so a when over Action can be exhaustive without an else branch.
 */
sealed class Action {

    abstract val type: Type
    abstract val enabled: Boolean
    abstract val label: Label
    abstract val willLeaveApp: Boolean

    enum class Type {
        PRIMARY,
        SECONDARY,
        TERTIARY
    }

    sealed class Maas : Action() {

        @Parcelize
        data class TodSearch(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val todZoneId: String?,
            val from: Poi?,
            val to: Poi?,
            val date: String?,
        ): Maas(), Parcelable {
            /**
             * A computed getter rather than a constructor property, so it is left out of the
             * parcel and of equals and hashCode. All three Maas actions keep the user in the app.
             */
            override val willLeaveApp: Boolean
                get() = false
        }

        /**
         * Unlike TodSearch, this carries no date.
         */
        @Parcelize
        data class TodSearchReturn(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val todZoneId: String?,
            val from: Poi?,
            val to: Poi?,
        ): Maas(), Parcelable {
            override val willLeaveApp: Boolean
                get() = false
        }

        @Parcelize
        data class TodBookingEditAction(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val bookingId: String,
            val todZoneId: String?,
            val from: Poi?,
            val to: Poi?,
        ): Maas(), Parcelable {
            override val willLeaveApp: Boolean
                get() = false
        }
    }
}
