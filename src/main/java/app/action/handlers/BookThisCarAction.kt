/*
 * Books a vehicle for a BookThisCar action and reports the outcome to the user and to tracking.
 * The work runs in a coroutine on the caller's scope. That coroutine shows the loader and picks
 * one of three repository booking calls from which optional fields are set. On success it reports
 * to the error handler, tracks, and shows a success dialog. A failed Result instead goes to the
 * error handler with a retry and a fallback that tracks the failure and shows an error dialog.
 */
package app.action.handlers

import app.alerts3.AlertDialogs
import analytics.FeedbackTracker
import androidx.lifecycle.MutableLiveData
import app.maas.booking.MaasRepository
import com.calberio.core.utilities.result.MonadicComprehensionError
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.ResultUnwrapper
import com.calberio.model.core.data.network.AppNetworkManager
import analytics2.ActionErrorHandler
import analytics2.NavigationBundle
import handling.RetryAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import app.action.Action
import app.params.KeyValue
import tags.TrackingKey
import tags.TrackingScreen
import app.repository.contract.StateSource
import java.util.UUID

class BookThisCarAction(
    private val errorHandler: ActionErrorHandler,
    private val maasRepository: MaasRepository,
    private val paulAlerts: AlertDialogs,
    private val appNetworkManager: AppNetworkManager,
    private val sdkTagManager: FeedbackTracker,
    private val getUser: StateSource,
) : ActionHandler<Action.Target.BookThisCar> {

    /**
     * ActionHandler.perform compares the incoming action's class to this value, so only an action
     * whose class is exactly BookThisCar reaches handleAction.
     */
    override fun getActionFlow() = Action.Target.BookThisCar::class
    override fun handleAction(
        action: Action.Target.BookThisCar,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) {
        // handleAction returns at once and the booking completes later in this coroutine;
        // postValue is used because it may be called off the main thread.
        coroutineScope.launch {
            loader?.postValue(true)
            val realUser = getUser().firstOrNull()
            val userToken = realUser?.token
            val userUUID = userToken?.takeIf { it.isNotBlank() }?.let { UUID.nameUUIDFromBytes(it.toByteArray()).toString() }
            // Booking errors are turned into a failed Result; the loader is always hidden afterwards
            val result = try {
                val unwrapper = ResultUnwrapper()
                val bookingResult = when {
                    // Branches are tried in order. Payment is used only when both dates are
                    // present too. With payment and startDate set but endDate null, neither of the
                    // first two conditions holds and the plain book call is made.
                    action.payment != null && action.endDate != null && action.startDate != null -> {
                        maasRepository.bookWithPayment(
                            action.id,
                            action.terms,
                            action.brand,
                            callContext,
                            action.payment,
                            action.amount,
                            action.currency,
                            action.reference,
                            action.startDate!!,
                            action.endDate!!
                        )
                    }

                    action.endDate != null && action.startDate != null -> {
                        maasRepository.bookWithPeriod(
                            action.id,
                            action.terms,
                            action.brand,
                            callContext,
                            action.startDate!!,
                            action.endDate!!
                        )
                    }

                    else -> {
                        maasRepository.book(
                            action.id,
                            action.terms,
                            action.brand,
                            callContext
                        )
                    }
                }
                // A failed booking result does not reach the lines below; it ends in one of the
                // catch blocks and becomes the Result checked after the try.
                val booking = unwrapper.bind(bookingResult)
                errorHandler.onActionSuccess(action)
                sdkTagManager.track {
                    event(TrackingKey.BOOKING_MSP_SUCCESS) {
                        parameters(listOf(KeyValue(TrackingKey.MSP.value, action.brand)))
                    }
                    val popup = TrackingScreen.MAAS_POPUP_BOOKING_SUCCESS
                    screen(popup.value) {}
                    view(popup.value) {}
                }
                // The first callback opens the created booking for this brand; the second goes
                // back. The brand entry is looked up by the action's brand key.
                paulAlerts.showSuccess(
                    appNetworkManager.network.brands[action.brand],
                    navigation.context,
                    { maasRepository.showBooking(navigation.navigator, booking, action.brand) },
                    { navigation.navigator.goBack() },
                )
                // Only the outcome is kept here; the booking itself is used inside the success
                // dialog callback.
                Result.success(Unit)
            } catch (e: MonadicComprehensionError) {
                e.failure
            } catch (e: Throwable) {
                Result.failure(e)
            } finally {
                // Runs on success and on both failure paths, so the loader is hidden before any
                // error handling or retry starts.
                loader?.postValue(false)
            }
            if (result is Result.Error) {
                errorHandler.handleError(
                    result,
                    navigation,
                    RetryAction(action) {
                        // A retry re-runs the whole flow with the same arguments in the same
                        // scope, showing the loader again; successBlock is not passed along.
                        handleAction(action, coroutineScope, navigation, callContext, loader)
                    },
                    {
                        // This block is handed to handleError, which decides when it runs. It
                        // records the failure for the brand and shows the error dialog with the
                        // failure's full content.
                        sdkTagManager.track {
                            event(TrackingKey.BOOKING_MAP_FAILURE) {
                                parameters(listOf(KeyValue(TrackingKey.MSP.value, action.brand)))
                            }
                        }
                        paulAlerts.showError(
                            appNetworkManager.network.brands[action.brand],
                            navigation.context,
                            result.full,
                            {},
                            {},
                        )
                    },
                    callContext = callContext,
                )
            }
        }
    }
}
