/*
 * Routes a failed action's `Result.Error` to a recovery flow chosen by error code. Built-in codes
 * get dialogs for login, service linking, phone update, GTU acceptance, settings, exit or card
 * addition; other codes go to injected `ErrorHandler` instances, or to `customErrorBlock` when
 * none matches. Most recovery paths end in `reRunLastRequest`, which records the error in
 * `pendingErrors`, pops the back stack and retries once resumed. `isNewError` reads that map, so
 * an action that fails again with the same code gets no second dialog and retry.
 */
package analytics2

import android.content.DialogInterface
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import app.core.LinkOpener
import app.action.Action
import app.action.Action.WithOperator
import app.maas.booking.MaasRepository
import app.feature.modules.AuthenticationModule
import app.feature.modules.navigateToFragment
import app.util.bundleOf
import app.bottombar.openFragment
import logging.Logger2
import handlers.ErrorHandler
import coroutine.multiresult.task
import app.alerts3.AlertDialogs
import app.alerts3.showExitDialog
import app.alerts3.showGtuDialog
import app.alerts3.showLogoutDialog
import app.alerts3.showSettingsDialog
import app.alerts3.showUpdatePhoneDialog

class ActionErrorHandler constructor(
    private val appNetworkManager: AppNetworkManager,
    private val maasRepository: MaasRepository,
    private val paulAlerts: AlertDialogs,
    private val openBrowser: LinkOpener,
    registeredActions: List<ErrorHandler>
) {

    /**
     * `associateBy` keeps the last handler for a duplicate `errorCode`. Handlers for codes matched
     * explicitly in `handleError` (401, 403, 470–474, 432, 402) are never reached.
     */
    private val errorActions: Map<Int, ErrorHandler> = registeredActions.associateBy { it.errorCode }
    /**
     * Keyed by the action's class name, so every instance of one `Action` class shares a single
     * slot. Only the most recent error per class is kept.
     */
    private val pendingErrors = hashMapOf<String, Result.Error>()

    /**
     * Checks which type of error is returned and launches the correct navigation/behaviour.
     * @param error The [com.calberio.core.utilities.result.Result.Error]
     * @param navigation The [NavigationBundle] holding all needed data for navigating/showing dialogs.
     * @param retryAction The [ActionFunction] holding the action and the retryBlock.
     * @param customErrorBlock A block of code that will be executed if the error is undefined.
     */
    fun handleError(
        error: Result.Error,
        navigation: NavigationBundle,
        retryAction: ActionFunction,
        customErrorBlock: () -> Unit,
        nextActionBlock: ((com.calberio.core.utilities.result.Result<String>) -> Unit)? = null,
        callContext: String? = null
    ) {
        Logger2.log("Error when processing action")
        Logger2.log(error.toString())
        when (error.code) {
            401 -> {
                if (isNewError(retryAction, error)) {
                    paulAlerts.showLoginNeededDialog(navigation.context, {
                        showFragmentAndRetry(navigation, retryAction, error)
                    }, {})
                }
            }
            // The safe cast sends a null brand to the dialog for actions without an operator. A
            // non-null id missing from `brands` makes `getValue` throw.
            403, 470 -> {
                if (isNewError(retryAction, error)) {
                    val operatorId = (retryAction.action as? WithOperator)?.getOperatorId()
                    paulAlerts.showLinkToServicesNeededAlertDialog(
                        operatorId?.let { appNetworkManager.network.brands.getValue(it) },
                        navigation.context,
                        {
                            openServicesAndRetry(retryAction, navigation, callContext, error)
                        },
                        {}
                    )
                }
            }
            471 -> {
                if (isNewError(retryAction, error)) {
                    navigation.context.showUpdatePhoneDialog({
                        openPhoneUpdateAndRetry(navigation, retryAction, error)
                    })
                }
            }
            473 -> {
                if (isNewError(retryAction, error)) {
                    Logger2.log(appNetworkManager.network.brands.toString())
                    // This branch requires a `WithOperator` action whose operator id is non-null
                    // and present in `brands`.
                    val operatorId = (retryAction.action as WithOperator).getOperatorId()
                    val operator = appNetworkManager.network.brands.getValue(operatorId!!)
                    // The confirm callback receives the dialog itself, which `runOperatorTask`
                    // dismisses. This path stores no error and does not retry the action.
                    navigation.context.showGtuDialog(openBrowser, operator.gtuUrl, {
                        runOperatorTask(
                            navigation, operator, it
                        )
                    }, {})
                }
            }
            432 -> {
                if (isNewError(retryAction, error)) {
                    navigation.context.showExitDialog({})
                }
            }
            // 402 is left unhandled
            402 -> Unit
            472 -> {
                if (isNewError(retryAction, error)) {
                    navigation.context.showSettingsDialog()
                }
            }
            474 -> {
                if (isNewError(retryAction, error)) {
                    navigation.context.showLogoutDialog({
                        openAddCreditCardAndRetry(navigation, retryAction, error)
                    })
                }
            }
            else -> {
                // These error types are checked before registered handlers, so they show the exit
                // dialog whatever their code.
                if ("CONCURRENT_BOOKING" == error.type || "BOOKING_MAX_REACHED" == error.type) {
                    if (isNewError(retryAction, error)) {
                        navigation.context.showExitDialog({})
                    }
                } else {
                    // The handler gets a callback that retries through `reRunLastRequest`. When no
                    // handler is registered for the code, the elvis branch logs an exception and
                    // then runs `customErrorBlock`.
                    errorActions[error.code]?.handleError(
                        error,
                        navigation.context,
                        navigation.navController
                    ) {
                        reRunLastRequest(retryAction, error, navigation)
                    }
                        ?: Logger2.logException(
                            "action",
                            error,
                            Exception("Unknown error code " + error.code + ", defaulting.")
                        ).also { customErrorBlock() }
                }
            }
        }
    }

    /**
     * Removes the stored error for every action of this class, not just this instance.
     */
    fun clearError(action: Action) {
        pendingErrors.remove(action.javaClass.name)
    }

    fun getError(action: Action): Result.Error? {
        return pendingErrors[action.javaClass.name]
    }

    private fun runOperatorTask(
        navigation: NavigationBundle,
        operator: AppNetwork.Operator,
        dialog: android.content.DialogInterface
    ) {
        // Activates the operator. On success it clears the pending operator and closes the GTU
        // dialog; on failure it closes the dialog and shows the error message as a toast.
        navigation.lifecycleCoroutineScope.task<Unit> {
            setRequestBlock {
                maasRepository.activateProvider(operator.id)
            }
            setSuccessBlock {
                maasRepository.clearPendingOperator()
                dialog.dismiss()
            }
            setErrorHandler { error ->
                dialog.dismiss()
                Toast.makeText(navigation.context, error.displayMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Overwrites any earlier error stored for the same action class.
     */
    fun storeError(action: Action, error: Result.Error) {
        pendingErrors[action.javaClass.name] = error
    }

    private fun isNewError(action: ActionFunction, error: Result.Error): Boolean {
        // Example: the first 401 finds nothing stored and returns true, so the dialog shows. After
        // login, a 401 is stored and the retry runs. If it fails with 401 again, the codes match,
        // the entry is cleared and false is returned. A third 401 would show the dialog again.
        return if (getError(action.action)?.code == error.code) {
            Logger2.log("Already received error ${error.code} for action ${action.action}")
            clearError(action.action)
            false
        } else {
            true
        }
    }

    private fun showFragmentAndRetry(
        navigation: NavigationBundle,
        action: ActionFunction,
        error: Result.Error
    ) {

        // Instantiates the authentication fragment class reflectively through its no-argument
        // constructor.
        navigation.navController.openFragment(
            AuthenticationModule.createFragmentInfo(navigation.context).java
                .newInstance() as Fragment
        )
        reRunLastRequest(action, error, navigation)
    }

    private fun openServicesAndRetry(
        action: ActionFunction,
        navigation: NavigationBundle,
        callContext: String?,
        error: Result.Error
    ) {
        (action.action as? WithOperator)?.getOperatorId().let {
            // `let` runs even when the operator id is null, so the bottom sheet is always closed
            // and a null provider is passed.
            navigation.bottomSheetController.close()

            navigation.navController.navigateToFragment(
                "com.app.idfm.maas.ui.services.IdfmServicesFragment",
                bundleOf("provider" to it, "callContext" to callContext)
            )
        }
        reRunLastRequest(action, error, navigation)
    }

    private fun openPhoneUpdateAndRetry(
        navigation: NavigationBundle,
        action: ActionFunction,
        error: Result.Error
    ) {
        navigation.navController.navigateToFragment("com.calberio.authentication.ui.profile.phone.UpdatePhoneFragment")
        reRunLastRequest(action, error, navigation)
    }

    private fun openAddCreditCardAndRetry(
        navigation: NavigationBundle,
        action: ActionFunction,
        error: Result.Error
    ) {
        navigation.navController.navigateToFragment("com.calberio.payment.ui.creditcard.AddCreditCardFragment")
        reRunLastRequest(action, error, navigation)
    }

    private fun reRunLastRequest(
        action: ActionFunction,
        error: Result.Error,
        navigation: NavigationBundle
    ) {
        // Stored before retrying so that `isNewError` can recognise a repeat of the same code.
        storeError(action.action, error)
        navigation.activity.supportFragmentManager.popBackStack()
        // `launchWhenResumed` postpones the retry until the lifecycle is at least resumed.
        navigation.lifecycleCoroutineScope.launchWhenResumed {
            action.retryBlock()
        }
    }
}
