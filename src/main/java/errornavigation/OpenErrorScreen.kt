package errornavigation

import app.bottombar.NavFragment
import app.nfc.ui.navigate
import app.ticketing.error.TicketingError
import nfc.ticketing.errors.ErrorMode
import nfc.ticketing.errors.ErrorScreenArgs
import nfc.ticketing.errors.GenericErrorFragment

/** Opens the error screen for [failure] from [fragment], shown as [action] says and left as [navMode] says. */
fun openErrorScreen(
    fragment: NavFragment,
    failure: TicketingError,
    state: ErrorMode,
    navMode: NavigationTarget,
    action: NavigationAction,
) {
    val screen = GenericErrorFragment.newInstance(ErrorScreenArgs(failure, state, navMode = navMode))
    when (action) {
        NavigationAction.NAVIGATE -> fragment.navigate(screen)
    }
}
