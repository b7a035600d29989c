/*
 * Models a screen layout as an ordered list of sections, each showing several cards, a single card
 * or an embedded flow, plus optional last-update text and operator. Cards hold resource names
 * rather than resolved strings, along with a service, an optional icon and provider, and the
 * actions the UI can trigger. Sealed Section, Action and Flow hierarchies let consumers handle
 * every variant with exhaustive when expressions.
 */
package com.calberio.model.core.data.layouts

import com.calberio.model.core.data.network.AppNetwork

/**
 * Every property has a default, so RocketItem() yields an empty layout with no sections.
 */
data class RocketItem(
    val lastUpdate: String? = null,
    val sections: List<Section> = emptyList(),
    val operator: AppNetwork.Operator? = null,
) {
    /**
     * Sections with cards take RocketItem.Card.Action, the same action type each card carries, so
     * section-level and card-level actions can share handling.
     */
    sealed class Section {
        abstract val titleResName: String?
        abstract val subtitleResName: String?

        data class Cards(
            override val titleResName: String?,
            override val subtitleResName: String?,
            val actions: List<RocketItem.Card.Action>,
            val cards: List<BaseCard>
        ) : Section()

        /**
         * Inside Section an unqualified Card resolves to this nested class, not RocketItem.Card,
         * which is why the action type is written fully qualified.
         */
        data class Card(
            override val titleResName: String?,
            override val subtitleResName: String?,
            val actions: List<RocketItem.Card.Action>,
            val card: BaseCard
        ) : Section()

        data class Embedded(
            override val titleResName: String?,
            override val subtitleResName: String?,
            val embeddedView: EmbeddedView
        ) : Section()
    }

    /**
     * Abstract rather than sealed, so subclasses may live anywhere; Card is the only subclass
     * shown here.
     */
    abstract class BaseCard {
        abstract val name: String
        abstract val titleResName: String?
        abstract val descriptionResName: String?
    }

    interface Providable {
        val provider: AppNetwork.Partner?
    }

    data class Card(
        override val titleResName: String?,
        override val descriptionResName: String?,
        val actions: List<Action>,
        val service: RocketService,
        val iconResName: String?,
        override val provider: AppNetwork.Partner?,
    ) : BaseCard(), Providable {

        /**
         * Each action exposes the partners it applies to and an availability flag the UI can check
         * before offering it.
         */
        sealed class Action {
            abstract val providers: List<AppNetwork.Partner>
            abstract val available: Boolean

            /**
             * Only WebView defaults its providers to an empty list; the other data variants
             * require the list explicitly.
             */
            data class WebView(
                val url: String,
                override val available: Boolean,
                override val providers: List<AppNetwork.Partner> = emptyList()
            ) : Action()

            data class ScanQRCode(
                val transportMode: String?,
                override val providers: List<AppNetwork.Partner>,
                override val available: Boolean
            ) : Action()

            data class AddExpense(
                override val providers: List<AppNetwork.Partner>,
                override val available: Boolean
            ) : Action()

            data class CarSharingForm(
                override val providers: List<AppNetwork.Partner>,
                override val available: Boolean
            ) : Action()

            data class RideSharingForm(
                override val providers: List<AppNetwork.Partner>,
                override val available: Boolean
            ) : Action()

            data class RideHailingForm(
                override val providers: List<AppNetwork.Partner>,
                override val available: Boolean
            ) : Action()

            data class CarSharingStationMapDetailedView(
                override val providers: List<AppNetwork.Partner>,
                override val available: Boolean
            ) : Action()

            data class FilterHomeCategory(
                val category: String,
                override val providers: List<AppNetwork.Partner>,
                override val available: Boolean
            ) : Action()

            /**
             * These three object actions are singletons with no providers and are always
             * available.
             */
            object SelectSchedules : Action() {
                override val providers: List<AppNetwork.Partner> = emptyList()
                override val available = true
            }

            object ShowBikeAllowanceHistory : Action() {
                override val providers: List<AppNetwork.Partner> = emptyList()
                override val available = true
            }

            object EnterBikeAllowance : Action() {
                override val providers: List<AppNetwork.Partner> = emptyList()
                override val available = true
            }
        }

        /**
         * Derived from service.name at construction and declared in the body, so it is excluded
         * from the data class equals, hashCode, copy and toString.
         */
        override val name = service.name
    }

    data class EmbeddedView(
        val flow: Flow
    ) {

        /**
         * Flow variants carry no data, so each is a single shared object.
         */
        sealed class Flow {
            object Ticketing : Flow()
            object MaasProPaymentBalanceFlow : Flow()
        }
    }
}
