/*
 * Lists the states the ticketing screen can be in. Only Items carries data, which is the list of
 * items to show.
 */
package norretro

import app.sav2.SavNorreTroItem
import app.actions.ActionsList

sealed interface NorreTroState {
    data object Loading : NorreTroState
    data object CheckPending : NorreTroState
    data object HasPendingOperation : NorreTroState
    data class Items(val items: ActionsList<SavNorreTroItem>) : NorreTroState
}
