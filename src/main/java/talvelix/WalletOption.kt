/*
 * Lists four wallet options as data classes under one sealed interface. Each constructor defaults
 * every field to a ResourceIds2 or DrawableIds value, so a no-argument instance gives the standard
 * set of ids. Named arguments or copy can replace any of them. Equality is by value, so two
 * default instances of one option are equal.
 */
package talvelix

import app.resources3.DrawableIds
import app.resources3.ResourceIds2

/**
 * Because the interface is sealed, a when over Watch, Phone, JalneTec and Rce needs no else
 * branch.
 */
sealed interface WalletOption {
    /**
     * Title, description and reminder take ResourceIds2 ids, and Watch and Phone default to the
     * same title id.
     */
    val title: Int
    val description: Int
    val reminder: Int
    val icon: Int
    val supportIcon: Int
    /**
     * Null in every default except JalneTec, the only option that sets an action button.
     */
    val actionButton: Int?

    data class Watch(
        override val title: Int = ResourceIds2.phoneWatchTitle,
        override val description: Int = ResourceIds2.rceWatchDescription,
        override val reminder: Int = ResourceIds2.watchReminder,
        override val icon: Int = DrawableIds.drawableSlot115,
        override val supportIcon: Int = DrawableIds.drawableSlot72,
        override val actionButton: Int? = null,
    ) : WalletOption

    /**
     * Phone matches Watch only in its title and its null actionButton; its description, reminder
     * and both icons differ.
     */
    data class Phone(
        override val title: Int = ResourceIds2.phoneWatchTitle,
        override val description: Int = ResourceIds2.phoneDescription,
        override val reminder: Int = ResourceIds2.phoneReminder,
        override val icon: Int = DrawableIds.drawableSlot1,
        override val supportIcon: Int = DrawableIds.drawableSlot69,
        override val actionButton: Int? = null,
    ) : WalletOption

    /**
     * JalneTec(actionButton = null) builds an instance without the action id that is not equal to
     * JalneTec().
     */
    data class JalneTec(
        override val title: Int = ResourceIds2.jalneTecTitle,
        override val description: Int = ResourceIds2.jalneTecDescription,
        override val reminder: Int = ResourceIds2.jalneTecReminder,
        override val icon: Int = DrawableIds.drawableSlot5,
        override val supportIcon: Int = DrawableIds.drawableSlot15,
        override val actionButton: Int? = ResourceIds2.jalneTecActionButton,
    ) : WalletOption

    /**
     * Rce reuses Watch's description and JalneTec's support icon.
     */
    data class Rce(
        override val title: Int = ResourceIds2.rceTitle,
        override val description: Int = ResourceIds2.rceWatchDescription,
        override val reminder: Int = ResourceIds2.rceReminder,
        override val icon: Int = DrawableIds.drawableSlot39,
        override val supportIcon: Int = DrawableIds.drawableSlot15,
        override val actionButton: Int? = null,
    ) : WalletOption
}
