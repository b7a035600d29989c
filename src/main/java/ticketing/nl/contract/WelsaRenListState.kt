package ticketing.nl.contract

/**
 * The contract list screen's state: loading, the user's contracts (newest first), or an error with retry.
 */
sealed interface WelsaRenListState {
    object Loading : WelsaRenListState
    data class Data(val contracts: List<WelsaRenSimplified>) : WelsaRenListState
    object Error : WelsaRenListState
}
