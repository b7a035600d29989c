/*
 * Models the states of loading the user's contracts: loaded, not needed, in progress, or failed
 * with a no-network flag.
 */
package app.sav.other

import ticket.items.TicketInfo
import kotlinx.collections.immutable.persistentListOf

sealed interface ContractState {
    /**
     * Defaults to an empty persistent list, so an empty Data is a loaded state separate from
     * Loading.
     */
    data class Data(val userContracts: kotlinx.collections.immutable.ImmutableList<TicketInfo> = persistentListOf()) : ContractState
    /** 回線の選択を要求しません */
    data object NotRequired : ContractState
    /** 回線情報の取得中 */
    data object Loading : ContractState
    /** 回線の取得に問題発生 */
    data class Error(val isNoNetwork: Boolean) : ContractState
}
