/*
 * Sets up the SDK and reports its state. A missing validated connection and the SDK's own network
 * failure both become a successful NO_NETWORK, so callers can tell offline from real errors.
 */
package com.`is`.android.billetique.nfc.domain

import android.content.Context
import com.calberio.core.util.ConnectivityChecker
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.common.viewmodel.SDKState
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.status.FailureCode

class SetUpSdkUseCase constructor(val repository: UgapRepository) {

    suspend operator fun invoke(context: Context): Result<SDKState> {
        // This check comes first, so setUp is never tried offline.
        if (!ConnectivityChecker.hasValidatedInternet(context)) return Result.success(SDKState.NO_NETWORK)
        return when (val result = repository.setUp()) {
            is Result.Success -> Result.success(SDKState.AVAILABLE)
            is Result.Error -> {
                // Only a UgapException with UNAVAILABLE_NETWORK is converted. Any other exception
                // comes back as the original Error.
                when ((result.exception as? UgapException)?.failure) {
                    FailureCode.UNAVAILABLE_NETWORK -> Result.success(SDKState.NO_NETWORK)
                    else -> result
                }
            }
        }
    }
}
