/*
 * Pairs a Calypso identifier with contract and event data, and exposes all contracts, the active
 * ones and the most recent event through getters that call calypsodata on every access.
 */
package app.calypso

data class SupportContent(
    val calypsoId: String?,
    val calypsodata: ContractEventsInfo
) {
    val contracts: List<Contract2>
        get() = calypsodata._contracts

    val selectedContracts: List<Contract2>
        get() = calypsodata.getActiveContracts()

    val contractPairs: Pair<ISActivity, Contract2?>?
        get() = calypsodata.mostRecentEvent
}
