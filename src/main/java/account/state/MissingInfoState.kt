/*
 * Failure states expose whether their cause was a network problem.
 */
package account.state

internal sealed interface MissingInfoState {
    val isNetworkError: Boolean
}
