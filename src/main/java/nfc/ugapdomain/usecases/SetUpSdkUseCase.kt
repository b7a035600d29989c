/*
 * Turns the network check, the repository's support check and a reset attempt into a LoadState, in
 * that order, so a missing network short-circuits before any repository call.
 */
package nfc.ugapdomain.usecases

import android.content.Context
import com.calberio.core.util.ConnectivityChecker
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import app.services.contracts.NfcSupportRepository
import app.mobility.state.LoadState
import com.`is`.android.billetique.nfc.models.status.FailureCode

/**
 * Sets up the SDK through resetSupport(), reporting NO_NETWORK when the network is unavailable.
 */
class SetUpSdkUseCase(
    private val repository: NfcSupportRepository,
    context: Context
) {
    /**
     * Because the check is wrapped in a lambda, connectivity is re-evaluated on every setUpSdk
     * call.
     */
    private val isNetworkAvailable: () -> Boolean = { isNetworkConnected(context) }

    suspend fun setUpSdk(): Result<LoadState> {
        if (!isNetworkAvailable()) {
            return Result.success(LoadState.NO_NETWORK)
        }
        // If the repository is already supported, the reset is skipped.
        if (repository.isSupported()) {
            return Result.success(LoadState.AVAILABLE)
        }

        return when (val result = repository.resetSupport()) {
            is Result.Success -> Result.success(LoadState.AVAILABLE)
            is Result.Error -> {
                val exception = result.exception
                // A reset that fails only for lack of network is reported as NO_NETWORK, a success
                // value, rather than as an error.
                if (exception is UgapException && exception.failure == FailureCode.UNAVAILABLE_NETWORK) {
                    Result.success(LoadState.NO_NETWORK)
                } else {
                    // Any other failure is passed back unchanged as the error result.
                    result
                }
            }
        }
    }

    companion object {
        fun isNetworkConnected(context: Context): Boolean {
            return ConnectivityChecker.hasValidatedInternet(context)
        }
    }
}
