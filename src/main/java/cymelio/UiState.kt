/*
 * Models a screen's loading state, its loaded data and two distinct error cases.
 */
package cymelio

sealed interface UiState {
    data object Loading : UiState

    data class Data(
        val userName: String,
        val url: String
    ) : UiState

    sealed interface ErrorState : UiState

    data object ErrorCheck : ErrorState

    data object ErrorLoad : ErrorState
}
