/*
 * Turns a multi-ticket action into arguments for the ticket-buying screen. It builds one purchase
 * request per item, plus a sub-network filter that lists every item's sub-network followed by the
 * action's extra sub-network ids.
 */
package app.eticketing.actions

import app.action.Action
import analytics2.NavigationBundle
import app.util.bundleOf
import featurenavigation.navigateToFragment
import kotlinx.coroutines.CoroutineScope
import ticket.action.CreateTicketAction
import ticket.action.FilterTicketAction

internal class MultiTicketPurchaseHandler : ActionHandler<Action.Ticket.MultiPurchase> {

    override val actionFlow = Action.Ticket.MultiPurchase::class

    override fun handle(action: Action.Ticket.MultiPurchase, coroutineScope: CoroutineScope, navigation: NavigationBundle, callContext: String?) {
        // Keeps item order, and an empty items list gives an empty purchase list.
        val createTicketAction = action
            .items
            .map { CreateTicketAction(it.subNetworkId, it.productId, it.quantity, it.categoryId, it.fareId) }
        navigation.navController.navigateToFragment(
            clazzName = "com.calberio.android.eticketing.ui.buys.BuyTicketsFragment",
            args = bundleOf(
                "filter_ticket_request" to FilterTicketAction(
                    action = "subNetworkId",
                    subNetworkId = action.items.map { it.subNetworkId }
                        .plus(action.subNetworkIds),
                ),
                "create_ticket_request" to createTicketAction,
            ),
        )
    }
}
