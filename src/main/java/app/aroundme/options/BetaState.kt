/*
 * Models the two outcomes of a beta item toggle: the change applies, or beta features are off.
 */
package app.aroundme.options

import app.layout2.Categories

sealed interface BetaState {
    data class BetaDisabled(val category: Categories.Category, val isItemChecked: Boolean, val isUserConnected: Boolean) : BetaState
    data class ItemChanged(val category: Categories.Category, val isItemChecked: Boolean) : BetaState
}
