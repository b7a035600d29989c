/*
 * Handles the display-bookings action by delegating to BookingsNavigator with the navigation
 * bundle and coroutine scope.
 */
package app.action.handlers

import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import app.action.Action
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import navigators.BookingsNavigator

class NavigateToBookingsHandler(
    private val navigateToBookings: BookingsNavigator,
) : ActionHandler<Action.Feature.DisplayBookings> {
    override val actionFlow: KClass<Action.Feature.DisplayBookings>
        get() = Action.Feature.DisplayBookings::class

    override fun handleAction(
        action: Action.Feature.DisplayBookings,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) {
        // The success block is passed through, unlike the bookings button in LockWebserviceAction,
        // so the navigator receives the caller's follow-up.
        navigateToBookings.navigate(navigation, coroutineScope, successBlock)
    }
}
