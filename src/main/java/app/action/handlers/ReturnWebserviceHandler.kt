package app.action.handlers

import app.action.Action
import androidx.lifecycle.MutableLiveData
import com.calberio.core.utilities.result.Result
import coroutine.multiresult.task
import dialog.createDialog
import analytics2.ActionErrorHandler
import analytics2.ActionFunction
import analytics2.NavigationBundle
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import app.location.FusedLocationClient
import app.maas.booking.MaasRepository
import navigators.BookingsNavigator
import resources.StringIds

class ReturnWebserviceHandler(
    private val locationClient: FusedLocationClient,
    private val maasRepository: MaasRepository,
    private val errorHandler: ActionErrorHandler,
    private val navigateToBookings: BookingsNavigator
) : ActionHandler<Action.Feature.MaasReturn> {

    override val actionFlow: KClass<Action.Feature.MaasReturn>
        get() = Action.Feature.MaasReturn::class

    override fun handleAction(
        action: Action.Feature.MaasReturn,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) {
        coroutineScope.task(loader = loader) {
            setRequestBlock {
                with(locationClient) {
                    // requestSingleLocation() comes from locationClient through with(), so every
                    // call asks for a fresh position. A retry through the error handler also
                    // requests it again rather than reusing the earlier fix.
                    // The action holds one id, the booking's usage key (as the lock sends it): it names the booking and its use.
                    maasRepository.returnWebservice(action.idType, action.idType, requestSingleLocation(), action.bookingType)
                }
            }

            setSuccessBlock {
                // Clears the error state kept for this action, so an earlier failure does not
                // linger after a later success.
                this@ReturnWebserviceHandler.errorHandler.clearError(action)

                // The OK button leaves the screen by popping the back stack. The neutral button
                // opens the bookings list instead.
                navigation.context.createDialog {
                    it.setTitle(navigation.context.getString(StringIds.returnSuccessTitle))
                    it.setMessageResource(StringIds.returnSuccessMessage)
                    it.setPositiveButtonRes(StringIds.ok) { _ -> navigation.navController.navigateBack() }
                    it.setNeutralButtonRes(StringIds.seeBookings) { _ ->
                        navigateToBookings.navigate(navigation, coroutineScope)
                    }
                }.show()
            }
            // showReturnDialog is shown only when the error handler takes its default action.
            setErrorHandler { error ->
                // Retrying runs the whole action again with the same arguments
                this@ReturnWebserviceHandler.errorHandler.handleError(
                    error,
                    navigation,
                    ActionFunction(action) { perform(action, coroutineScope, navigation, callContext, loader, successBlock) },
                    customErrorBlock = { showReturnDialog(navigation, error) }
                )
            }
        }
    }

    private fun showReturnDialog(navigation: NavigationBundle, error: Result.Error) {
        navigation.context.createDialog {
            val impossible = error.type == "BOOKING_RETURN_IMPOSSIBLE"
            it.setTitle(navigation.context.getString(if (impossible) StringIds.returnImpossibleTitle else StringIds.returnErrorTitle))
            it.setMessageResource(if (impossible) StringIds.returnImpossibleMessage else StringIds.returnErrorMessage)
            // The button only dismisses the dialog
            it.setPositiveButtonRes(StringIds.ok) { _ ->
            }
        }.show()
    }
}
