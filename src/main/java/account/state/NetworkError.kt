/*
 * Network failure state; its toString prints as Error(isNetworkError=...).
 */
package account.state

data class NetworkError(
    override val isNetworkError: Boolean
) : MissingInfoState, LoadState {

    override fun toString(): String = "Error(isNetworkError=$isNetworkError)"
}
