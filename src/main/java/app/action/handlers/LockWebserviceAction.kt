/*
 * Sends a MaaS lock request with the device's current location, inside a coroutine task tied to
 * the given loader. The request block fetches one location and then calls lock. On success the
 * action's error is cleared and a confirmation dialog offers going back or opening bookings.
 * Failures go to the shared error handler with a retry callback and a fallback dialog showing the
 * error.
 */
package app.action.handlers

import analytics2.ActionErrorHandler
import analytics2.ActionFunction
import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import app.location.FusedLocationClient
import app.resources6.StringIds2
import app.maas.booking.MaasRepository
import coroutine.multiresult.task
import app.action.Action
import dialog.createDialog
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import navigators.BookingsNavigator

class LockWebserviceAction(
    private val locationClient: FusedLocationClient,
    private val maasRepository: MaasRepository,
    private val errorHandler: ActionErrorHandler,
    private val navigateToBookings: BookingsNavigator,
) : ActionHandler<Action.Feature.MaasLockWebservice> {
    override val actionFlow: KClass<Action.Feature.MaasLockWebservice>
        get() = Action.Feature.MaasLockWebservice::class

    override fun handleAction(
        action: Action.Feature.MaasLockWebservice,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) {
        // Without an id type nothing is requested and no loader or dialog appears; the check also
        // lets idType be passed to lock as non-null.
        if (action.idType == null) {
            return
        }

        coroutineScope.task(loader = loader) {
            setRequestBlock {
                // The location is awaited first because it is an argument of the lock request.
                val location = locationClient.requestSingleLocation()
                maasRepository.lock(action.idType, location, action.bookingType)
            }

            setSuccessBlock {
                // Clears any error recorded for this action before confirming.
                errorHandler.clearError(action)
                navigation.context.createDialog {
                    it.setTitle(navigation.context.getString(StringIds2.lockConfirmed))
                    it.setMessageResource(StringIds2.lockConfirmedDetails)
                    it.setPositiveButtonRes(StringIds2.ok) {
                        // OK pops back from the current screen; the neutral button opens bookings
                        // instead.
                        navigation.navController.navigateBack()
                    }
                    it.setNeutralButtonRes(StringIds2.myBookings) {
                        navigateToBookings.navigate(navigation, coroutineScope)
                    }
                }.show()
            }

            setErrorHandler { throwable ->
                errorHandler.handleError(
                    throwable,
                    navigation,
                    // retries the whole action
                    ActionFunction(action) {
                        // The retry re-enters perform with the original arguments, so it reuses
                        // the same scope, loader and success block.
                        perform(action, coroutineScope, navigation, callContext, loader, successBlock)
                    },
                    customErrorBlock = {
                    navigation.context.createDialog {
                        it.setMessageResource(StringIds2.lockError)
                        it.setMessage(throwable.displayMessage)

                        it.setPositiveButtonRes(StringIds2.ok) { }
                    }.show()
                })
            }
        }
    }
}
