/*
 * Opens the same ticket-buying screen as the plain buy action. It passes only a filter request,
 * built from the action's filter type and values, under the filter_ticket_request key, with no
 * purchase request.
 */
package app.eticketing.actions

import app.action.Action
import analytics2.NavigationBundle
import app.util.bundleOf
import featurenavigation.navigateToFragment
import kotlinx.coroutines.CoroutineScope
import ticket.action.FilterTicketAction

internal class FilterOnlyBuyTicketsHandler : ActionHandler<Action.Ticket.FilterOnly> {

    override val actionFlow = Action.Ticket.FilterOnly::class

    override fun handle(action: Action.Ticket.FilterOnly, coroutineScope: CoroutineScope, navigation: NavigationBundle, callContext: String?) {
        navigation.navController.navigateToFragment(
            clazzName = "com.calberio.android.eticketing.ui.buys.BuyTicketsFragment",
            args = bundleOf(
                "filter_ticket_request" to FilterTicketAction(
                    action = action.filterType,
                    subNetworkId = action.filterValues,
                ),
            ),
        )
    }
}
