package com.calberio.model.core.data.action

import android.os.Parcelable
import com.calberio.model.core.data.place.Poi
import kotlinx.parcelize.Parcelize

/**
 * An action that can be offered to the user.
 */
sealed class Action {

    /**
     * Sealed, so every Core subclass is known at compile time and a when over it can be exhaustive
     * without an else branch.
     */
    sealed class Core : Action() {

        abstract val type: Type
        abstract val enabled: Boolean
        abstract val label: Label

        /** Action contacting a mobility service provider. */
        @Parcelize
        data class ContactMsp(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val phone: String?,
            override val brandId: String?
        ) : Core(), WithOperator, Parcelable {

            /**
             * A getter with no backing field, so it is not parcelled and does not take part in
             * equals or hashCode.
             */
            override val willLeaveApp: Boolean
                get() = false
        }

        /** Action opening the detailed view of a charging station. */
        @Parcelize
        data class ChargingStationDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val placeId: String,
            override val poi: Poi? = null,
            val date: String? = null
        ) : Core(), WithLocation, Parcelable {

            override val willLeaveApp: Boolean
                get() = false
        }

        /** Action opening the detailed view of a car station. */
        @Parcelize
        data class CarStationDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            val placeId: String,
            override val brandId: String,
            override val poi: Poi? = null,
            val date: String? = null,
            override val taggingInfo: TaggingInfo? = null
        ) : Core(), WithTaggingInfo, WithLocation, WithOperator, Parcelable {

            override val willLeaveApp: Boolean
                get() = false
        }
    }

    /** Whether performing the [Action] leaves the app. */
    abstract val willLeaveApp: Boolean

    /** Importance of the [Action]. */
    enum class Type { PRIMARY, SECONDARY, TERTIARY }
}
