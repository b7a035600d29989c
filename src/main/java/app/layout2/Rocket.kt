/*
 * Describes the services screen in domain terms. A screen holds sections of three shapes: a list
 * of items, one item, or a flow card. Cards carry typed actions, and every action exposes its
 * partners and an enabled flag. Data-class actions take these from their constructor, while the
 * object actions fix them as empty and true. Item gives each card a description resource name and
 * an operator name, null and empty by default, which Card fills from its description and partner.
 */
package app.layout2

import com.calberio.model.core.data.network.AppNetwork

/**
 * The services screen that the layout describes: its sections, each holding cards, a single card
 * or an embedded flow.
 */
data class Rocket(
    val id: String? = null,
    val title: String? = null,
    val sections: List<Section> = emptyList(),
) {

    /**
     * Every shape has an id and a title; titleRes hands back title unchanged.
     */
    sealed class Section {
        abstract val id: String?
        abstract val title: String?

        /** The title as a string resource name, as the screens resolve it. */
        val titleRes: String? get() = title

        /**
         * Unlike CardSection, holds any number of items. Both card shapes carry section-level
         * actions next to the cards' own.
         */
        data class ComposedSection(
            override val id: String? = null,
            val cards: List<Item>,
            override val title: String?,
            val description: String? = null,
            val actions: List<Card.CardAction>,
        ) : Section()

        data class CardSection(
            override val id: String? = null,
            val card: Item,
            override val title: String?,
            val description: String? = null,
            val actions: List<Card.CardAction>,
        ) : Section()

        /**
         * Holds only a flow card, with no description and no actions, unlike the two card shapes.
         */
        data class ItemSection(
            override val id: String? = null,
            val flowCard: FlowCard,
            override val title: String?,
        ) : Section()
    }

    /** Anything a section can show as a card. */
    abstract class Item {
        open val descriptionResName: String? get() = null
        open val operatorName: String get() = ""
    }

    /**
     * key is the type's constant name, so renaming a ScreenType constant changes the key the card
     * is stored under.
     */
    data class Card(
        val type: ScreenType,
        val cardAction: List<CardAction>,
        val id: String?,
        val title: String?,
        val description: String?,
        val partner: AppNetwork.Partner?,
    ) : Item() {

        override val descriptionResName: String? get() = description
        /**
         * Empty when there is no partner.
         */
        override val operatorName: String get() = partner?.name.orEmpty()

        /** The layout key the card is stored under: its service name. */
        val key: String get() = type.name

        sealed class CardAction {
            abstract val partners: List<AppNetwork.Partner>
            abstract val enabled: Boolean

            data class ScanQrAction(val label: String?, override val partners: List<AppNetwork.Partner>, override val enabled: Boolean) : CardAction()
            data class RideHailingAction(override val partners: List<AppNetwork.Partner>, override val enabled: Boolean) : CardAction()
            data class CarSharingAction(override val partners: List<AppNetwork.Partner>, override val enabled: Boolean) : CardAction()
            data class CarSharingMapAction(override val partners: List<AppNetwork.Partner>, override val enabled: Boolean) : CardAction()
            data class PartnersAction(override val partners: List<AppNetwork.Partner>, override val enabled: Boolean) : CardAction()
            data class RidesharingAction(override val partners: List<AppNetwork.Partner>, override val enabled: Boolean) : CardAction()
            data class RideSharingAction(override val partners: List<AppNetwork.Partner>, override val enabled: Boolean) : CardAction()
            data class ExpenseAction(override val partners: List<AppNetwork.Partner>, override val enabled: Boolean) : CardAction()
            /**
             * Unlike the other actions, url comes first and enabled comes before partners, so
             * positional calls must follow this order.
             */
            data class WebViewAction(val url: String, override val enabled: Boolean, override val partners: List<AppNetwork.Partner>) : CardAction()
            data class NamedPartnersAction(val key: String, override val partners: List<AppNetwork.Partner>, override val enabled: Boolean) : CardAction()

            object SelectSchedulesAction : CardAction() {
                override val partners: List<AppNetwork.Partner> = emptyList()
                override val enabled = true
            }

            object BikeAllowancesAction : CardAction() {
                override val partners: List<AppNetwork.Partner> = emptyList()
                override val enabled = true
            }

            object BikeAllowancesHistoryAction : CardAction() {
                override val partners: List<AppNetwork.Partner> = emptyList()
                override val enabled = true
            }

            /** How a screen opened from an action enters the navigation. */
            enum class NavType {
                NAVIGATE,
                PUSH,
            }
        }
    }

    data class FlowCard(val action: FlowCardAction) {
        enum class FlowCardAction {
            AvailableTicketFlow,
            PaymentBalanceFlow,
        }
    }
}
