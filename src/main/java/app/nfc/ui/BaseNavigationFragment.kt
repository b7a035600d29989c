package app.nfc.ui

import androidx.annotation.StringRes
import app.bottombar.NavFragment
import app.bottombar.ToolbarConfig

/**
 * Base of the ticketing screens: the toolbar shows the title that the screen provides, and
 * backToRoot returns to the first screen of the flow.
 */
abstract class BaseNavigationFragment : NavFragment() {

    /** The toolbar title of the screen, 0 for none. */
    @StringRes
    open fun provideTitle(): Int = 0

    override fun hasToolbar(): ToolbarConfig? =
        ToolbarConfig(title = provideTitle().takeIf { it != 0 }?.let { getString(it) })

    /** Pops the flow back to its root screen. */
    open fun backToRoot() {
        findNavController().popBackStackOrNothing()
    }
}
