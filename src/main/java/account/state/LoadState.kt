/*
 * Sealed loading states: an in-progress singleton and an error with its origin.
 */
package account.state

sealed interface LoadState {

    data object Loading : LoadState

    data class Error(
        override val isNetworkError: Boolean,
        val comeFrom: ConsentType
    ) : MissingInfoState, LoadState
}
