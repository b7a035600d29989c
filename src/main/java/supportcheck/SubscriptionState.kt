/*
 * Lists the four states the subscription screen can be in. Each state overrides toString with a
 * short name, and only ReadyState's string includes its contracts list.
 */
package supportcheck

import ticket.items.TicketInfo

sealed interface SubscriptionState {
	data object LoadingState : SubscriptionState {
		override fun toString() = "Loading"
	}

	data class ReadyState(val contracts: List<TicketInfo>) : SubscriptionState {
		override fun toString() = "Ready(contracts=$contracts)"
	}

	data object PendingOperationState : SubscriptionState {
		override fun toString() = "PendingOperation"
	}

	data object LoadErrorState : SubscriptionState {
		override fun toString() = "LoadError"
	}
}
