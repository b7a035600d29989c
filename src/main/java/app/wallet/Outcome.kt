/*
 * Closed two-case result, so exhaustive when expressions need no else branch.
 */
package app.wallet

sealed class Outcome {
    data object Cancelled : Outcome()
    data object Success : Outcome()
}
