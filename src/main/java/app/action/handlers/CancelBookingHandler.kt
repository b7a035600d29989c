/*
 * Cancels a booking once the user confirms, then returns to the previous screen, records the
 * cancellation and offers a services dialog. handleAction shows a confirmation dialog whose
 * positive button calls launchCancelFlow, while its negative button does nothing. launchCancelFlow
 * builds a coroutine task in the caller's scope that asks the repository to cancel. On success it
 * clears the recorded error, navigates back, tracks an event and shows the dialog. On failure it
 * hands the error to the shared error handler along with a retry.
 */
package app.action.handlers

import analytics.FeedbackTracker
import analytics2.ActionErrorHandler
import analytics2.ActionFunction
import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import app.alerts3.AlertDialogs
import app.tracking2.ContactUsAltetroRefillEvent
import app.maas.booking.MaasRepository
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import coroutine.multiresult.task
import app.action.Action.Feature.CancelBooking
import kotlinx.coroutines.CoroutineScope

class CancelBookingHandler(
    private val errorHandler: ActionErrorHandler,
    private val maasRepository: MaasRepository,
    private val paulAlerts: AlertDialogs,
    private val appNetworkManager: AppNetworkManager,
    private val sdkTagManager: FeedbackTracker
) : ActionHandler<CancelBooking> {

    /**
     * Declares CancelBooking as the action type this handler accepts.
     */
    override val actionFlow = CancelBooking::class

    override fun handleAction(
        action: CancelBooking,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) {
        // Nothing is sent until the positive button is pressed, so the negative button leaves the
        // booking unchanged.
        paulAlerts.showConfirmAlert(navigation.context, positiveBlock = {
            launchCancelFlow(action, coroutineScope, navigation, loader)
        }, negativeBlock = { })
    }

    /**
     * Sends the cancel request without asking first. handleAction is the entry point that shows the
     * confirmation.
     */
    fun launchCancelFlow(
        action: CancelBooking,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        loader: MutableLiveData<Boolean>?
    ) {
        coroutineScope.task(loader = loader) {
            // The repository gets both the id type and the booking type of the action.
            setRequestBlock {
                maasRepository.cancelBooking(
                    action.idType,
                    action.bookingType
                )
            }
            setSuccessBlock {
                // Clears the error stored for this action so an earlier failure is not shown again
                // once the cancel succeeds.
                errorHandler.clearError(action)
                navigation.apply {
                    navController.navigateBack()
                    // The event name is the planned-cancel event value with the booking type
                    // appended directly, with no separator.
                    sdkTagManager.trackWithEvent("${ContactUsAltetroRefillEvent.BOOKINGS_PLANNED_CANCEL.value}${action.bookingType}") {
                        // Both tracker configurations are left empty.
                        configureSolraren {}
                        configureMatomo {}
                    }
                }
                // The brand passed to the dialog is looked up in the current network's brands by
                // the action's booking type.
                paulAlerts.showLinkToServicesDialog(
                    brand = appNetworkManager.getNetwork().brands[action.bookingType] as AppNetwork.Operator?,
                    context = navigation.context,
                    positiveBlock = {},
                    negativeBlock = {}
                )
            }
            // On failure the custom error block shows a question alert whose buttons do nothing.
            setErrorHandler { error ->
                errorHandler.handleError(
                    error = error,
                    navigation = navigation,
                    // A retry runs the whole handler again, confirmation included
                    retryAction = ActionFunction(
                        action = action,
                        retryBlock = {
                            handleAction(
                                action,
                                coroutineScope,
                                navigation,
                                null,
                                loader
                            )
                        }
                    ),
                    customErrorBlock = {
                        paulAlerts.showQuestionAlert(
                            navigation.context,
                            positiveBlock = {},
                            negativeBlock = {}
                        )
                    }
                )
            }
        }
    }

}
