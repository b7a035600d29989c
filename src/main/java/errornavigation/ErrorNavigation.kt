package errornavigation

import app.nfc.ui.BaseNavigationFragment
import app.nfc.ui.navigate
import nfc.ticketing.errors.ErrorScreenArgs
import nfc.ticketing.errors.GenericErrorFragment

/** Opens the ticketing error screen for [args] above the current screen. */
internal fun BaseNavigationFragment.showErrorScreen(args: ErrorScreenArgs) {
    navigate(GenericErrorFragment.newInstance(args))
}
