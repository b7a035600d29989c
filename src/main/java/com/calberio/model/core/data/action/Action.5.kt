package com.calberio.model.core.data.action

import android.os.Parcelable
import com.calberio.model.core.data.place.Poi
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Sealed, so a when over Action is exhaustive, and new subtypes must live in this package and
 * module.
 */
sealed class Action {

    enum class Type {
        PRIMARY,
        SECONDARY,
        TERTIARY
    }

    sealed class Maas : Action() {

        @Parcelize
        data class ActivateProvider(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val brandId: String
        ) : Maas(), WithOperator, Parcelable {
            /**
             * A getter with no backing field, so Parcelize never writes it to the parcel.
             */
            override val willLeaveApp: Boolean
                get() = false
        }

        /**
         * Parcelize writes only primary-constructor properties, so the var dates and ids travel in
         * the parcel. Reassigning them changes equals and hashCode.
         */
        @Parcelize
        data class BookThisCar(
            override val type: Type,
            override val enabled: Boolean,
            override val label: Label,
            override val brandId: String,
            val vehicleId: String,
            val stationId: String?,
            override val poi: Poi? = null,
            override val taggingInfo: TaggingInfo? = null,
            val engineType: String? = null,
            val quoteId: String? = null,
            var startDate: Date? = null,
            var endDate: Date? = null,
            var sopId: String? = null,
            var paymentMeansFallbackId: Int? = null,
            val vehicleName: String? = null,
            val vehiclePrice: Int? = null
        ) : Maas(), WithTaggingInfo, WithLocation, WithOperator, Parcelable {
            override val willLeaveApp: Boolean
                get() = false
        }

    }

}
