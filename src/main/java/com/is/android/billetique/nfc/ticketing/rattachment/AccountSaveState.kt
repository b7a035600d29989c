/*
 * Save outcome for an account: in progress, done, or one of two failure kinds, each also usable as
 * an AccountState.
 */
package com.`is`.android.billetique.nfc.ticketing.rattachment

interface AccountSaveState : AccountState {
    object Loading : AccountSaveState

    object Success : AccountSaveState
    enum class Error : AccountSaveState {
        CREATE_SIS_ACCOUNT_KO,
        UPDATE_CONNECT_ACCOUNT_KO
    }
}
