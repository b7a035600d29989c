package nl.dortazo.state

import contract.nl.SubscriptionState

/**
 * Represents the state of the NL subscription.
 */
sealed interface LanlaLinState {
    object Idle : LanlaLinState

    /**
     * Connection status travels with the subscription state in a single value.
     */
    data class Data(
        val isUserConnected: Boolean,
        val lanlaLinState: SubscriptionState,
    ) : LanlaLinState

    object Loading : LanlaLinState
}
