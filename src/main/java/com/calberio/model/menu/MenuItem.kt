package com.calberio.model.menu

import com.calberio.emy.core.model.user.UserInfo
import com.calberio.model.core.data.type.StringResource

/**
 * A menu item is a sealed class that represents an item in a menu.
 */
sealed class MenuItem {

    /**
     * CardGroup defaults this to "group" and Header to "AppHeader"; every other subclass must be
     * given one. As a data class field, it takes part in equality.
     */
    abstract val id: String

    /**
     * Specialized menu items.
     * @see [MenuTarget] [MenuIdentifier]
     */
    interface Typed {
        /**
         * Within MenuItem, UserCard, Card, CardWithButton and Default implement Typed, so code can
         * read these two values through Typed without matching each subclass.
         */
        val menuIdentifier: MenuIdentifier
        val target: MenuTarget
    }

    /**
     * A group of menu items.
     *
     * @param id String
     * @param items List<[MenuItem]>
     */
    data class CardGroup(
        override val id: String = "group",
        val items: List<MenuItem>
    ) : MenuItem()

    /**
     * A category header with a title, an optional icon and an optional click response.
     * @param id
     * @param title
     * @param icon
     */
    data class CategoryHeader(
        override val id: String,
        val title: StringResource,
        val icon: Int?,
        val onClickTitle: Int? = null,
        val onClickDescription: Int? = null,
    ) : MenuItem() {

        /**
         * Either value alone is enough to count as a click response; this is false only when both
         * onClickTitle and onClickDescription are null.
         */
        fun hasOnClickResponse(): Boolean = onClickTitle != null || onClickDescription != null
    }

    /**
     * A card only with an icon and a text.
     * @param id String
     * @param cardText StringResource
     * @param icon Int?
     */
    data class CardSecondary(
        override val id: String,
        val cardText: StringResource,
        val cardSubtext: StringResource?,
        val icon: Int? = null,
        val loading: Boolean = false,
        /**
         * Whether this item requires a divider on top
         */
        val requiresDividerTop: Boolean = false,
    ) : MenuItem()

    /**
     * Represent a User in a header
     */
    data class UserHeader(
        override val id: String,
        val user: UserInfo?,
    ) : MenuItem()

    /**
     * Unlike UserHeader, user is not nullable here, so a UserCard needs a known user.
     */
    data class UserCard(
        override val id: String,
        override val menuIdentifier: MenuIdentifier,
        override val target: MenuTarget,
        val overrideType: OverrideType? = null,
        val user: UserInfo,
    ) : MenuItem(), Typed

    /**
     * A card with an identifier, a target and an optional override type.
     * @param id String
     * @param menuIdentifier MenuIdentifier
     * @param target MenuTarget
     * @param overrideType OverrideType?
     */
    data class Card(
        override val id: String,
        override val menuIdentifier: MenuIdentifier,
        override val target: MenuTarget,
        val overrideType: OverrideType? = null,
    ) : MenuItem(), Typed

    /**
     * A source of payment.
     * @see MenuItem.SourceOfPayment.hasDetails to know if this SOP has details.
     * @param id [String]
     * @param sopId [String]
     * @param internal [CardSecondary]
     * @param hasDetails [Boolean]
     */
    data class SourceOfPayment(
        override val id: String,
        val sopId: String,
        val internal: CardSecondary,
        val hasDetails: Boolean,
    ) : MenuItem()

    /**
     * A card with a text and a button.
     * @param id [String]
     * @param target [MenuTarget]
     * @param menuIdentifier [MenuIdentifier]
     * @param cardText [StringResource]
     * @param buttonText [StringResource]
     */
    data class CardWithButton(
        override val id: String,
        override val target: MenuTarget,
        override val menuIdentifier: MenuIdentifier,
        val cardText: StringResource,
        val buttonText: StringResource?,
    ) : MenuItem(), Typed

    /**
     * Default has the same fields as Card, but the two are separate data classes, so a Default and
     * a Card built from equal values are never equal.
     */
    data class Default(
        override val id: String,
        override val menuIdentifier: MenuIdentifier,
        override val target: MenuTarget,
        val overrideType: OverrideType? = null,
    ) : MenuItem(), Typed

    /**
     * App header, with an optional logo URL overriding the default logo
     */
    data class Header(
        override val id: String = "AppHeader",

        val overrideLogoUrl: String? = null,

        val appearAsToolbar: Boolean = false,
    ) : MenuItem()

    companion object {

        const val CARD_USER_ID = "card_user_id"
    }
}
