/*
 * Handles an ActivateProvider action by having the user accept an operator's terms before that
 * operator is activated. handleAction resolves the operator from the network's brands by the
 * action's booking type and shows the terms dialog. Only the dialog's positive button leads on to
 * showProviderDialog, which runs the activation request in the given scope and then closes that
 * same dialog, whether the request succeeds or fails.
 */
package app.action.handlers

import analytics2.NavigationBundle
import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import app.action.Action.Feature.ActivateProvider
import app.alerts3.showDefaultErrorDialog
import app.alerts3.showGtuDialog
import app.core.LinkOpener
import app.maas.booking.MaasRepository
import coroutine.multiresult.task
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

class ActivateProviderActionHandler(
    private val appNetworkManager: AppNetworkManager,
    private val maasRepository: MaasRepository,
    private val openBrowser: LinkOpener,
) : ActionHandler<ActivateProvider> {

    override val actionFlow: KClass<ActivateProvider>
        get() = ActivateProvider::class

    override fun handleAction(
        action: ActivateProvider,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) {
        // If no brand exists for the booking type, the action ends here with no dialog and no
        // feedback.
        val brand = appNetworkManager.network.brands[action.bookingType] as AppNetwork.Operator? ?: return
        navigation.context.showGtuDialog(
            openBrowser = openBrowser,
            gtuUrl = brand.gtuUrl,
            positiveBlock = { dialogInterface -> showProviderDialog(coroutineScope, brand, navigation, dialogInterface) },
            negativeBlock = { }
        )
    }

    private fun showProviderDialog(
        coroutineScope: CoroutineScope,
        brand: AppNetwork.Operator,
        navigation: NavigationBundle,
        dialogInterface: DialogInterface
    ) {
        coroutineScope.task {
            setRequestBlock { maasRepository.activateProvider(brand.id) }
            // On success the provider list is refreshed before the terms dialog is dismissed, and
            // no other message is shown.
            setSuccessBlock {
                maasRepository.refreshProviders()
                dialogInterface.dismiss()
            }
            // On failure the terms dialog is closed first, then a generic error dialog is shown on
            // the navigation context.
            setErrorHandler {
                dialogInterface.dismiss()
                navigation.context.showDefaultErrorDialog().show()
            }
        }
    }

}
