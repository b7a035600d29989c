/*
 * Adds a bank account for the current connect id through the repository and returns the resulting
 * SEPA signing data.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import app.payment.SepaSignData
import app.services.contracts.ConnectRepository
import com.calberio.core.utilities.result.Result
import nfc.ugapdomain.usecases.ConnectIdProvider

class SignSoldeNixUseCase(
    private val connectIdProvider: ConnectIdProvider,
    private val repository: ConnectRepository
) {
    suspend fun sign(name: String, iban: String?): Result<SepaSignData> {
        // Without a connect id, the repository is never called and an error is returned. A null
        // iban is sent as an empty string.
        val connectId = connectIdProvider.fetchId()
            ?: return Result.Error(IllegalStateException())
        return repository.addBankAccount(
            connectId = connectId,
            name = name,
            iban = iban.orEmpty()
        )
    }
}
