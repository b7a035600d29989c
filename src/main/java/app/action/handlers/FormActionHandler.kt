/*
 * Opens the generic form screen, set to the car-sharing search form, when a CarSharingForm action
 * arrives.
 */
package app.action.handlers

import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import app.action.Action.Feature.CarSharingForm
import app.feature.modules.replaceFragment
import app.util.bundleOf
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

class FormActionHandler : ActionHandler<CarSharingForm> {

    override val actionFlow: KClass<CarSharingForm>
        get() = CarSharingForm::class

    override fun handleAction(
        action: CarSharingForm,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) {
        // The fragment is named by class name, and the keys formName and poi must match what that
        // form screen reads; poi carries the action's geo point.
        navigation.navController.replaceFragment(
            fragmentName = "com.calberio.maas.ui.form.FormFragment",
            args = bundleOf(
                "formName" to "search-car-sharing",
                "poi" to action.geoPoint,
            )
        )
    }
}
