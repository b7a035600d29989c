package app.action.handlers

import app.action.Action
import androidx.lifecycle.MutableLiveData
import bookings.NavigateToBookings
import com.calberio.core.utilities.result.Result
import dialog.DialogViewFactory
import dialog.create
import analytics2.ActionErrorHandler
import analytics2.ActionFunction
import analytics2.NavigationBundle
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import app.location.FusedLocationClient
import app.maas.booking.MaasRepository
import resources.StringIds
import tasks.launchResultChain

class ReturnWebserviceHandler(
    private val locationClient: FusedLocationClient,
    private val maasRepository: MaasRepository,
    private val errorHandler: ActionErrorHandler,
    private val navigateToBookings: NavigateToBookings
) : ActionHandler<Action.FeatureKey.ReturnWebservice> {

    override val actionFlow: KClass<Action.FeatureKey.ReturnWebservice>
        get() = Action.FeatureKey.ReturnWebservice::class

    override fun performDefault(
        action: Action.FeatureKey,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) {
        super.performDefault(action, coroutineScope, navigation, callContext, loader, successBlock)
    }

    override fun perform(
        action: Action.FeatureKey.ReturnWebservice,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) {
        coroutineScope.launchResultChain<Unit, Any>(loader = loader) {
            setRequestBlock {
                with(locationClient) {
                    // requestSingleLocation() comes from locationClient through with(), so every
                    // call asks for a fresh position. A retry through the error handler also
                    // requests it again rather than reusing the earlier fix.
                    maasRepository.returnWebservice(action.bookingId, action.ticketId, requestSingleLocation(), action.token)
                }
            }

            setSuccessBlock {
                // Clears the error state kept for this action, so an earlier failure does not
                // linger after a later success.
                this@ReturnWebserviceHandler.errorHandler.clearError(action)

                // The OK button leaves the screen by popping the back stack. The neutral button
                // opens the bookings list instead.
                navigation.context.create(
                    { factory, context -> factory.createView(context) },
                    extraViewBinding = {
                        title.setText(StringIds.returnSuccessTitle)
                        message.setText(StringIds.returnSuccessMessage)
                    },
                    buildBlock = {
                        positiveButton(StringIds.ok) { _ -> navigation.navController.popBackStack() }
                        neutralButton(StringIds.seeBookings) { _ ->
                            navigateToBookings.navigate(navigation, coroutineScope)
                        }
                    }).show()
            }
            // showReturnDialog is shown only when the error handler takes its default action.
            setErrorHandler { error ->
                // Retrying runs the whole action again with the same arguments
                this@ReturnWebserviceHandler.errorHandler.handleError(
                    error,
                    navigation,
                    ActionFunction(action) { perform(action, coroutineScope, navigation, callContext, loader, successBlock) },
                    onDefaultAction = { showReturnDialog(navigation, error) }
                )
            }
        }
    }

    private fun showReturnDialog(navigation: NavigationBundle, error: Result.Error) {
        // The supplied factory is ignored here in favour of the default dialog view.
        navigation.context.create(
            { _, context -> DialogViewFactory.createDefault(context) },
            extraViewBinding = {
                val impossible = error.type == "BOOKING_RETURN_IMPOSSIBLE"
                title.setText(if (impossible) StringIds.returnImpossibleTitle else StringIds.returnErrorTitle)
                message.setText(if (impossible) StringIds.returnImpossibleMessage else StringIds.returnErrorMessage)
            },
            buildBlock = {
                // The button only dismisses the dialog
                positiveButton(StringIds.ok) { _ ->
                }
            }).show()
    }
}
