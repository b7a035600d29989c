/*
 * Verification results are a kind of LoadState; Success carries no data.
 */
package account.state

sealed interface VerifyState : LoadState {
    data object Success : VerifyState
}
