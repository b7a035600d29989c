/*
 * The summary screen is Loading, Error or Data. Data may carry a one-off redirect for the fragment
 * to act on.
 */
package purchasesummary2

import ticket.items.TicketInfo

sealed interface PurchaseSummaryState {
    data object Loading : PurchaseSummaryState

    data object Error : PurchaseSummaryState
    
    data class Data(
        val contractItem: TicketInfo,
        val price: String,
        val isWatch: Boolean,
        val redirectTo: RedirectTo? = null,
        val cgvuUrl: String? = null
    ) : PurchaseSummaryState

    /**
     * The fragment opens payment for NavigateToPayment and shows the success dialog for
     * ShowRceAlert.
     */
    sealed interface RedirectTo {
        data object ShowRceAlert : RedirectTo
        data object NavigateToPayment : RedirectTo
    }
}
