/*
 * Missing-personal-info state, which is also a verification result; the network flag defaults to
 * false.
 */
package account.state

internal data class HasMissingPersonalInfo(
    override val isNetworkError: Boolean = false,
    val comeFrom: ConsentType
) : MissingInfoState, VerifyState
