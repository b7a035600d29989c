/*
 * Checks whether a ticketing support has a pending operation. It first asks
 * GetPendingOperationUseCase for the list and answers false when the list is empty. Otherwise it
 * confirms through GetOffersUseCase, where a BACKEND_PENDING_OPERATION failure means true. An
 * error from the first call is passed on unchanged.
 */
package com.`is`.android.billetique.nfc.domain

import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.errors.UgapException
import com.`is`.android.billetique.nfc.models.errors.toTicketingException
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType

class HasPendingOperationUseCase(
    private val getPendingOperationUseCase: GetPendingOperationUseCase,
    private val getOffer: GetOffersUseCase
) {

    suspend operator fun invoke(supportType: TicketingSupportType): Result<Boolean> {
        return when (val pendingOperations = getPendingOperationUseCase(supportType)) {
            is Result.Error -> pendingOperations
            is Result.Success -> {
                try {
                    if (pendingOperations.data.pendingOperationTypeList.isEmpty()) {
                        Result.success(false)
                    } else {
                        /**
                         * To double check this we call getOffer, no need to check the result, if any pending operation we have the error.
                         */
                        doubleCheckWithGetOffer(supportType)
                    }
                } catch (ugapEx: Exception) {
                    // Any exception thrown while checking the list or the offers call is wrapped
                    // into Result.Error, so callers get failures through the Result instead of a
                    // throw.
                    Result.Error(ugapEx)
                }
            }
        }
    }

    private suspend fun doubleCheckWithGetOffer(supportType: TicketingSupportType): Result<Boolean> {
        return when (val offersResult = getOffer(supportType)) {
            is Result.Success -> {
                // The offers call worked, so there is no pending operation. The answer is false
                // even though the pending list was not empty.
                Result.success(false)
            }

            is Result.Error -> {
                // The error is cast to UgapException, giving null for other types, before it is
                // mapped to a failure code. Only BACKEND_PENDING_OPERATION counts as pending; any
                // other failure returns the original error.
                when ((offersResult.exception as? UgapException).toTicketingException().failure) {
                    FailureCode.BACKEND_PENDING_OPERATION -> {
                        Result.success(true)
                    }

                    else -> offersResult
                }
            }
        }
    }
}
