/*
 * Opens the ticket-buying screen for one product. The filter uses the action's filter type with
 * its single sub-network id. The purchase request is a one-element list holding that product's
 * sub-network, product, quantity, category and fare.
 */
package app.eticketing.actions

import app.action.Action
import analytics2.NavigationBundle
import app.util.bundleOf
import featurenavigation.navigateToFragment
import kotlinx.coroutines.CoroutineScope
import ticket.action.CreateTicketAction
import ticket.action.FilterTicketAction

internal class SingleTicketPurchaseHandler : ActionHandler<Action.Ticket.SinglePurchase> {

    override val actionFlow = Action.Ticket.SinglePurchase::class

    override fun handle(action: Action.Ticket.SinglePurchase, coroutineScope: CoroutineScope, navigation: NavigationBundle, callContext: String?) {
        navigation.navController.navigateToFragment(
            clazzName = "com.calberio.android.eticketing.ui.buys.BuyTicketsFragment",
            args = bundleOf(
                "filter_ticket_request" to FilterTicketAction(
                    action = action.filterType,
                    subNetworkId = listOf(action.subNetworkId),
                ),
                "create_ticket_request" to arrayListOf(
                    CreateTicketAction(action.subNetworkId, action.productId, action.quantity, action.categoryId, action.fareId),
                ),
            ),
        )
    }
}
