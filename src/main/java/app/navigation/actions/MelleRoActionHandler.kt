/*
 * Navigates to a fixed fragment, named by its fully qualified class name, for every MelleRo
 * action. The action's contents are not read and no arguments are passed.
 */
package app.navigation.actions

import app.action.Action.Navigation.MelleRo
import analytics2.NavigationBundle
import app.feature.modules.navigateToFragment as navigate
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

class MelleRoActionHandler : ActionHandler<MelleRo> {
    override val actionType: KClass<MelleRo>
        get() = MelleRo::class

    override fun handle(
        action: MelleRo,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle
    ) {
        navigation.navController.navigate(
            "com.is.android.billetique.nfc.ticketing.nl.subscription.garvodor.MelleRoFragment"
        )
    }
}
