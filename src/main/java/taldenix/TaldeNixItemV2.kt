/*
 * Immutable display model made of a header icon, title texts, an optional total cost, description
 * and ticket-detail lists, an optional action-button resource and a trip flag.
 */
package taldenix

import actions.ActionsFactory
import app.actions.ActionsList
import util.Pair2

data class TaldeNixItemV2(
    val tag: String? = null,
    val headerIcon: HeaderIcon,
    val title: String,
    val subTitle: String,
    val totalCost: String?,
    val descriptions: ActionsList<Int>,
    val actionButtonRes: Int?,
    val ticketsDetails: ActionsList<TicketPriceDetails> = ActionsFactory.create(),
    val showTrip: Boolean,
) {

    /**
     * The header is a single icon, an image, or a pair of icons. Because the interface is not
     * sealed, a when over it needs an else branch.
     */
    interface HeaderIcon {
        data class Icon(val resId: Int) : HeaderIcon
        data class Image(val resId: Int) : HeaderIcon
        data class MultipleIcon(val resIds: Pair2<Int, Int>) : HeaderIcon
    }

    data class TicketPriceDetails(
        val iconResId: Int,
        val title: String,
        val price: String,
        val from: String,
        val to: String
    )
}
