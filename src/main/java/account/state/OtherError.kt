/*
 * Non-network failure, with its origin, usable as a verification result.
 */
package account.state

data class OtherError(
    override val isNetworkError: Boolean,
    val comeFrom: ConsentType
) : MissingInfoState, VerifyState
