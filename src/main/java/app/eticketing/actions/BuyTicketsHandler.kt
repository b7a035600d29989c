/*
 * Handles the plain buy-tickets action by opening the ticket-buying screen by class name with no
 * arguments, so that screen opens with no filter or purchase request.
 */
package app.eticketing.actions

import app.action.Action
import analytics2.NavigationBundle
import featurenavigation.navigateToFragment
import kotlinx.coroutines.CoroutineScope

internal class BuyTicketsHandler : ActionHandler<Action.Ticket.BuyTickets> {

    /**
     * The exact class that the shared dispatch compares incoming actions against.
     */
    override val actionFlow = Action.Ticket.BuyTickets::class

    override fun handle(action: Action.Ticket.BuyTickets, coroutineScope: CoroutineScope, navigation: NavigationBundle, callContext: String?) {
        navigation.navController.navigateToFragment(
            clazzName = "com.calberio.android.eticketing.ui.buys.BuyTicketsFragment",
        )
    }
}
