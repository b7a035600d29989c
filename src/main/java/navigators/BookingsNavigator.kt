package navigators

import analytics2.NavigationBundle
import app.feature.modules.navigateToFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opens the user's bookings screen, the one the menu's bookings entry opens, then runs the caller's
 * [successBlock] in the given scope.
 */
class BookingsNavigator {

    fun navigate(navigation: NavigationBundle, coroutineScope: CoroutineScope, successBlock: (suspend () -> Unit)? = null) {
        navigation.navController.navigateToFragment(BOOKINGS_FRAGMENT)
        successBlock?.let { coroutineScope.launch { it() } }
    }

    companion object {
        const val BOOKINGS_FRAGMENT = "com.app.idfm.maas.ui.bookings.IdfmBookingsFragment"
    }
}
