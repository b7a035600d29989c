/*
 * Gates navigation to the Obbeza purchase screen behind a feature flag. The flag is read again for
 * each action. When the flag is on, the purchase fragment opens; when it is off, a generic error
 * dialog is shown instead.
 */
package app.navigation.actions

import app.action.Action.Navigation.ObbezaPurchase
import app.alerts3.AlertDialogs
import analytics2.NavigationBundle
import app.feature.modules.navigateToFragment as navigate
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.resources6.StringIds2
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

class ObbezaPurchaseActionHandler(
    private val featureFlagSource: FeatureFlagService,
    private val paulAlerts: AlertDialogs,
) : ActionHandler<ObbezaPurchase> {
    override val actionType: KClass<ObbezaPurchase>
        get() = ObbezaPurchase::class

    override fun handle(
        action: ObbezaPurchase,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle
    ) {
        val obbezaFeatureFlag = featureFlagSource.flagReader
            .isEnabled(FeatureFlagRegistry.obbezaFlag)
        if (obbezaFeatureFlag) {
            navigation.navController.navigate(
                "com.is.android.billetique.nfc.ticketing.obbeza.ObbezaPurchaseFragment"
            )
        } else {
            // The dialog uses the generic error title and message with the platform OK label. Its
            // callback is empty, so no navigation follows the dialog.
            paulAlerts.genericErrorDialog(
                navigation.context,
                StringIds2.errorTitle, StringIds2.errorMessage, android.R.string.ok
            ) {}
        }
    }
}
