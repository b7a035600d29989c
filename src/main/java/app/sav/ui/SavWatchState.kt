/*
 * Four stateless singleton screen states, and savWatchContent handles each one.
 */
package app.sav.ui

sealed interface SavWatchState {
    object Empty : SavWatchState
    object Loading : SavWatchState
    object Content : SavWatchState
    object Pending : SavWatchState
}
