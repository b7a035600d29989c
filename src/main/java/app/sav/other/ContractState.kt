package app.sav.other

import ticket.items.TicketInfo

/**
 * Data holds fetched contracts; Error records whether a missing network caused it.
 */
sealed interface ContractState {
    data class Data(val userContracts: ki1.c_2<TicketInfo> = ki1.a_2.a()) : ContractState
    /** 回線の選択を要求しません */
    data object NotRequired : ContractState
    /** 回線情報の取得中 */
    data object Loading : ContractState
    /** 回線の取得に問題発生 */
    data class Error(val isNoNetwork: Boolean) : ContractState
}
