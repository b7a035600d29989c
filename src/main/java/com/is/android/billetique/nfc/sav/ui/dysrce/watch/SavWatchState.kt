/*
 * The four screen states that SavWatchCheckContentViewModel emits through its state flow.
 */
package com.`is`.android.billetique.nfc.sav.ui.dysrce.watch

sealed interface SavWatchState {
    object Loading : SavWatchState
    object Pending : SavWatchState
    object NoPending : SavWatchState
    object Error : SavWatchState
}
