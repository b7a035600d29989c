/*
 * Closed set of subscription states; only SubscriptionInProgress carries data, namely the last
 * step and the card type.
 */
package contract.nl

sealed interface SubscriptionState {

    data object NoSubscription : SubscriptionState

    data object NlSubscribed : SubscriptionState

    data object MultipleNl : SubscriptionState

    data object LanlaLinDisabled : SubscriptionState

    data class SubscriptionInProgress(
        val lastStep: SubscriptionStep,
        val lanlaLinType: LanlaLinType
    ) : SubscriptionState

}
